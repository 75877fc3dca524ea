package text.input

import text.AnnotatedText

/**
 * Holds the transformed text and keeps the mapping between original and transformed text
 * with an OffsetMapping.
 *
 * @see [OffsetMapping]
 */
data class TransformedText(
    val text: AnnotatedText,
    val offsetMapping: OffsetMapping,
)
