/*
 * Provides shared empty arrays and a binary search over the first size sorted ints. A miss returns
 * the complement of the insertion point, so 6 in [2,4,8] gives -3.
 */
package app.collections

object ArrayUtils {

    val EMPTY_OBJECTS = arrayOfNulls<Any?>(0)
    val EMPTY_INTS = IntArray(0)

    fun binarySearch(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid  // value found
            }
        }
        return lo.inv()  // value not present
    }
}
