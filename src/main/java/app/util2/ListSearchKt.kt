package app.util2

/**
 * Returns index of the first element whose member is greater than [target].
 * Returns -1 if no element from [startFrom] on is greater than [target] or the list is empty.
 * This function requires the list to be sorted.
 * @param startFrom Lowest index to begin search from
 * @param memberAccessor Accessor to convert an element to [Long]
 * @return startFrom <= index <= [lastIndex] or -1
 */
inline fun<T>List<T>.findLastNotAfter(target: Long, memberAccessor: (T) -> Long, startFrom: Int = 0): Int {
    var lowerBound = startFrom
    var upperBound = lastIndex

    // Smallest index seen so far whose member exceeds target; stays -1 if none does or startFrom
    // is past lastIndex.
    var firstAfter = -1

    // For members 1, 3, 3, 5 and target 3, the search returns 3.
    while (lowerBound <= upperBound) {
        val index = (lowerBound + upperBound) / 2
        val member = get(index)

        if (memberAccessor(member) <= target) {
            lowerBound = index + 1
        } else {
            firstAfter = index
            upperBound = index - 1
        }
    }

    return firstAfter
}
