/*
 * Names three focus states, splitting the unfocused case into UnfocusedEmpty and
 * UnfocusedNotEmpty.
 */
package app.ui.components

internal enum class TextFieldFocusState {
    Focused, UnfocusedEmpty, UnfocusedNotEmpty
}
