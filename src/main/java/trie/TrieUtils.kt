/*
 * Index arithmetic and constants for a trie whose nodes hold 32 entries, using five index bits per
 * level.
 */
package trie

import app.persistent.PersistentVector

/**
 * Parsed as (index shr shift) and MASK: index 1000 with shift 5 gives 31.
 */
internal fun indexAtLevel(index: Int, shift: Int): Int = index shr shift and MASK

internal inline fun <E> emptyPersistentVector(): PersistentVector<E> {
    return SmallPersistentVector.EMPTY
}

internal fun singleElementLeaf(element: Any?): Array<Any?> = Array<Any?>(BRANCH_FACTOR) { if (it == 0) element else null }


internal val MASK = BRANCH_FACTOR - 1

private const val LOG_BRANCH_FACTOR = 5
internal const val BRANCH_FACTOR = 32
internal const val LOG_LOOP_BRANCH_FACTOR = LOG_BRANCH_FACTOR
private const val LOOP_BRANCH_FACTOR = (1 shl LOG_LOOP_BRANCH_FACTOR)
internal const val LOOP_BRANCH_MASK = LOOP_BRANCH_FACTOR - 1

/**
 * Start of the last 32-block: size 70 gives 64, and size 64 gives 32.
 */
fun tailOffset(vectorSize: Int): Int = (vectorSize - 1) and MASK.inv()
