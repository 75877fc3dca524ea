/*
 * Pairs a token with a pager position, either of which may be null.
 */
package app.util2

data class PagerLastPosition(
    val token: String?,
    val position: Int?
)
