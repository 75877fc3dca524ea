/*
 * Holds a subtitle's text together with its numeric level.
 */
package app.feed3

data class SubtitleData(
    val text: String,
    val level: Int,
)
