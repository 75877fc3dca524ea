package util

object CollectionUtils {
    fun <T> firstElementOrNull(list: List<T>): T? = list.firstOrNull()

    fun <T> lastElementOrNull(list: List<T>): T? = list.lastOrNull()

    /** Throws NoSuchElementException on an empty list. */
    fun <T> lastElement(list: List<T>): T = list.last()

    fun <T> lastItem(list: List<T>): T = list.last()

    /** A copy taken under the list's lock, so a synchronized list can change while it is read. */
    fun <T> copyToList(list: List<T>): ArrayList<T> = synchronized(list) { ArrayList(list) }
}
