package search

/**
 * Index of the first element from fromIndex on whose key is greater than value, or -1 when there is
 * none. The keys must ascend.
 */
fun <T> binarySearchGreater(list: List<T>, value: Long, key: T.() -> Long, fromIndex: Int = 0): Int {
    var low = fromIndex.coerceAtLeast(0)
    var high = list.size
    while (low < high) {
        val mid = (low + high) ushr 1
        if (list[mid].key() > value) high = mid else low = mid + 1
    }
    return if (low < list.size) low else -1
}
