/*
 * Attaches placeholder spans to a Spannable, one for each AnnotatedString range. For each range,
 * any EmojiSpan found there is removed first. The Placeholder's sizes, units and vertical
 * alignment are then encoded as integer codes and stored in a PlaceholderSpan over the same start
 * and end.
 */
package app.text.compat

import android.text.Spannable
import androidx.emoji2.text.EmojiSpan
import android.text.Spanned
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

// Unit code handed to the placeholder span: 0 = sp, 1 = em, 2 = anything else
private fun TextUnit.spanUnit() = when (type) {
    TextUnitType.Sp -> 0
    TextUnitType.Em -> 1
    else -> 2
}

// Vertical alignment code handed to the placeholder span
private fun PlaceholderVerticalAlign.spanVerticalAlign() = when (this) {
    // Codes follow enum order from 0 to 6; any other value stops with IllegalStateException from
    // error().
    PlaceholderVerticalAlign.AboveBaseline -> 0
    PlaceholderVerticalAlign.Top -> 1
    PlaceholderVerticalAlign.Bottom -> 2
    PlaceholderVerticalAlign.Center -> 3
    PlaceholderVerticalAlign.TextTop -> 4
    PlaceholderVerticalAlign.TextBottom -> 5
    PlaceholderVerticalAlign.TextCenter -> 6
    else -> error("Invalid PlaceholderVerticalAlign")
}

/**
 * SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted exactly at its start
 * or end.
 */
private fun Spannable.setEmojiSpan(placeholder: Any, start: Int, end: Int) =
    setSpan(placeholder, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

private fun Spannable.applyPlaceholder(
    placeholder: Placeholder,
    start: Int,
    end: Int,
    density: Density
) {
    // Emoji spans are dropped first so the placeholder span is the only replacement over those
    // characters.
    getSpans(start, end, EmojiSpan::class.java).forEach { removeSpan(it) }
    // fontScale passed on is density.fontScale times density.density; for example, 1.2 and 2.0
    // give 2.4.
    setEmojiSpan(
        placeholder = PlaceholderSpan(
            width = placeholder.width.value,
            widthUnit = placeholder.width.spanUnit(),
            height = placeholder.height.value,
            heightUnit = placeholder.height.spanUnit(),
            fontScale = density.fontScale * density.density,
            verticalAlignment = placeholder.placeholderVerticalAlign.spanVerticalAlign()
        ),
        start = start,
        end = end
    )
}

internal fun Spannable.applyPlaceholders(
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    density: Density
) {
    for (placeholder in placeholders) {
        applyPlaceholder(
            placeholder.item,
            placeholder.start,
            placeholder.end,
            density
        )
    }
}
