package text.input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

/**
 * Holds the transformed text and keeps the mapping between original and transformed text
 * with an OffsetMapping.
 *
 * @see [OffsetMapping]
 */
data class TransformedText(
    val text: AnnotatedString,
    val offsetMapping: OffsetMapping,
)
