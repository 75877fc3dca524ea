/*
 * Enumerates the two specification pages, each with its tab position.
 */
package specification

enum class PageType(val position: Int) {
    DETAILS(0),
    SCHEDULE(1);

    companion object
}
