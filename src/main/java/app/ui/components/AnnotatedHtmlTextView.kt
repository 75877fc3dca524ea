/*
 * Renders an HTML string as Compose text and opens tapped links. The HTML becomes a Spanned whose
 * trailing line breaks are dropped and whose supported spans become styles on an AnnotatedString,
 * with links also tagged "URL". The layout saved by onTextLayout lets the tap handler map a touch
 * to that tag.
 */
package app.ui.components

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat

@Composable
fun AnnotatedHtmlTextView(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    color: Color = style.color,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true,
    minLines: Int = 1
) {
    // Flag 0 is legacy mode, which separates block elements such as paragraphs with line breaks.
    val spanned = HtmlCompat.fromHtml(text, 0)
    val annotatedString = spanned.toAnnotatedString()
    
    // Click handler: opens the URL annotation under the tap
    val uriHandler = LocalUriHandler.current
    // Stays null until the first layout, so a tap that lands before then is ignored.
    val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    
    val modifierWithClick = run { // Taps are handled whether or not softWrap is set
        // Keying on the string restarts the tap detector when the content changes, so it searches
        // the current string rather than a previous one.
        modifier.pointerInput(annotatedString) {
            detectTapGestures { offset ->
                textLayoutResult.value?.let { layoutResult ->
                    val position = layoutResult.getOffsetForPosition(offset)
                    // Only the first annotation touching the tapped offset is checked, and a tap
                    // on plain text yields none.
                    val annotation = annotatedString.getStringAnnotations(position, position).firstOrNull()
                    if (annotation != null && annotation.tag == "URL") {
                        uriHandler.openUri(annotation.item)
                    }
                }
            }
        }
    }

    // The rendered copy comes from the same spanned text as annotatedString, so offsets found in
    // this layout line up with the annotations searched above.
    val annotated = spanned.toAnnotatedString()

    // Render Text
    androidx.compose.material.Text(
        text = annotated,
        modifier = modifierWithClick,
        style = style,
        color = color,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = { textLayoutResult.value = it }
    )
}

// Removes trailing line breaks from the spanned text
fun trimTrailingNewlines(spanned: Spanned): Spanned {
    // Walks back from the end; for example "Hi\n\n" of length 4 stops at end = 2 and yields "Hi",
    // while an empty or all-newline input yields an empty string.
    var end = spanned.length
    while (end > 0 && (spanned[end - 1] == '\n' || spanned[end - 1] == '\r')) {
        end--
    }
    return SpannedString.valueOf(spanned.subSequence(0, end))
}

/**
 * Composable only because the link color reads MaterialTheme, so it must be called during
 * composition.
 */
@Composable
fun Spanned.toAnnotatedString(): AnnotatedString {
    val builder = AnnotatedString.Builder()
    val text = trimTrailingNewlines(this)
    builder.append(text.toString())

    val spans = this.getSpans(0, text.length, Any::class.java)
    
    spans.forEach { span ->
        val start = this.getSpanStart(span)
        val end = this.getSpanEnd(span)
        
        // Span types not listed here, and StyleSpan values other than the three handled, are
        // dropped without error.
        when (span) {
            is StyleSpan -> {
                when (span.style) {
                    Typeface.BOLD -> builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                    Typeface.ITALIC -> builder.addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                    Typeface.BOLD_ITALIC -> builder.addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Italic
                        ), start, end)
                }
            }
            is UnderlineSpan -> builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is ForegroundColorSpan -> builder.addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
            is URLSpan -> {
                val url = span.url
                // The "URL" tag is the one the tap handler matches before calling openUri.
                builder.addStringAnnotation("URL", url, start, end)
                builder.addStyle(
                    SpanStyle(
                        color = MaterialTheme.colors.primary,
                        textDecoration = TextDecoration.Underline
                    ),
                    start, end
                )
            }
        }
    }
    return builder.toAnnotatedString()
}
