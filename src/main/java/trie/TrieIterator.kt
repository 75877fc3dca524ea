/*
 * Iterates a trie of 32-slot arrays in both directions, caching the node on each level from root
 * to leaf. A step usually touches only the cached leaf. Crossing a block boundary reloads just the
 * levels whose index digits changed, and reset points the same instance at another trie.
 */
package trie

internal class TrieIterator<out E>(
    root: Array<Any?>,
    index: Int,
    size: Int,
    height: Int
) :
    ListIteratorBase<E>(index, size) {
    private var _height = height

    /**
     * Index 0 holds the root, and index _height - 1 holds the leaf of elements.
     */
    private var _levels = arrayOfNulls<Any?>(_height)
    /**
     * No element sits at index == size, so the path then targets index - 1.
     */
    private var _atLeafEnd = (index == size)

    init {
        _levels[0] = root
        fillPath(index - if (_atLeafEnd) 1 else 0, 1)
    }

    val currentElement: E
        get() {
            return (_levels[_height - 1] as Array<E>)[index and MASK]
        }

    // find E[index]
    private fun fillPath(index: Int, startingLevel: Int) {
        // At height 3, starting from level 1, shift 10 selects the root slot and shift 5 selects
        // the slot in level 1.
        var shift = (_height - startingLevel) * LOG_LOOP_BRANCH_FACTOR
        for (level in startingLevel until _height) {
            _levels[level] = (_levels[level - 1] as Array<Any?>)[indexAtLevel(index, shift)]
            shift -= LOG_LOOP_BRANCH_FACTOR
        }

    }

    private fun advanceToSibling(excluded: Int) {
        var shift = 0
        // Counts the trailing 5-bit digits equal to excluded: going from 31 to 32 reloads only the
        // leaf, while 1023 to 1024 at height 3 reloads from level 1.
        while (indexAtLevel(index, shift) == excluded)
            shift += LOG_LOOP_BRANCH_FACTOR
        if (shift > 0)
            fillPath(index, _height - 1 - shift / LOG_LOOP_BRANCH_FACTOR + 1)
    }

    fun reset(root:Array<Any?>, index:Int, size: Int, height: Int) {
        this.index = index
        this.size = size
        _height = height
        if (_levels.size < height) {
            _levels = arrayOfNulls(_height)
        }
        _levels[0] = root

        _atLeafEnd = index == size
        fillPath(index - if (_atLeafEnd) 1 else 0, 1)
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val currentElement = currentElement
        index++

        // past the last element the path stays on the last leaf
        if (index == size) _atLeafEnd = true
        else advanceToSibling(0)

        return currentElement
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        index--

        // leaving the end position: the path already points at the last element
        if (_atLeafEnd) {
            _atLeafEnd = false
            return currentElement;
        } else {
            advanceToSibling(LOOP_BRANCH_MASK)
            return currentElement
        }
    }

}
