/*
 * Closed set of two button color styles read by ActionButtonView.
 */
package ui.call.components

sealed class ButtonStyle {
    object Primary : ButtonStyle()
    object Outlined : ButtonStyle()
}
