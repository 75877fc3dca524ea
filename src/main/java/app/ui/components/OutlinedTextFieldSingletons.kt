/*
 * Holds one shared lambda that renders the text field demo content.
 */
package app.ui.components

import androidx.compose.runtime.Composable

object OutlinedTextFieldSingletons {
    val content: @Composable () -> Unit = { OutlinedTextFieldContent() }
}
