/*
 * Pairs a piece of text with the background colour to draw behind it.
 */
package app.ui.components

import androidx.compose.ui.graphics.Color

data class TextColorPair(
    val text: String,
    val backgroundColor: Color
)
