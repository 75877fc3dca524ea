/*
 * Adds list markers to text while HTML is parsed into spans, and offers a helper that restyles the
 * parser's bullet spans with a chosen gap width. The type picks the marker: a numbered prefix, a
 * bullet character, or a space after each item. Any other type adds only the line break after a
 * closing ol tag. The counter lives in the instance, so reusing one handler continues the
 * numbering from the previous text.
 */
package app.webinar

import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

class ListTagHandler constructor(private val type: String = "bullet") : Html.TagHandler {
    // Running number for items of a numeric list
    private var index = 1

    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader) {
        val ol = "ol"
        // Runs for every type and ends an ordered list with a line break
        if (tag == ol && !opening && output != null) output.append("\n")
        when (type) {
            "numeric" -> {
                val li = "li"
                if (tag == li && opening && output != null) {
                    output.append("\n")
                    // Post-increment, so the first item gets the prefix "1. " and the second gets
                    // "2. "
                    output.append("${index++}. ")
                }
            }
            "bullet" -> {
                val li = "li"
                if (tag == li && opening && output != null) {
                    output.append("\n•")
                    output.append(" ")
                }
            }
            "space" -> {
                val li = "li"
                if (tag == li) {
                    if (!opening) {
                        if (output != null) {
                            output.append(" ")
                        }
                    }
                }
            }
        }
    }

    companion object {
        // Parses the HTML and replaces its bullet spans with ones of the given gap width
        fun fromHtmlWithBullets(input: String?, gapWidth: Int): Spanned {
            val sb = SpannableStringBuilder(
                Html.fromHtml(input, Html.FROM_HTML_MODE_COMPACT, null, ListTagHandler())
            )
            val spans = sb.getSpans(0, sb.length, BulletSpan::class.java)
            // getSpans returns a copy of the array, so removing and adding spans inside the loop
            // does not disturb the iteration; each new span keeps the old span's start and end
            spans.forEachIndexed { _, span ->
                val start = sb.getSpanStart(span)
                val end = sb.getSpanEnd(span)

                val bulletSpan = BulletSpan(gapWidth)
                sb.removeSpan(span)
                sb.setSpan(bulletSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return sb
        }

    }
}
