/*
 * Builds an offset sublist view, checking the bounds on creation.
 */
package app.persistent

fun <E> subList(
    list: PersistentList<E>,
    fromIndex: Int,
    toIndex: Int
): PersistentList<E> {
    return PersistentList.PersistentSubList(list, fromIndex, toIndex)
}
