/*
 * Holds the text of a single paragraph.
 */
package app.feed3

data class ParagraphData(
    val text: String,
)
