package app.ui.components

/** How OutlinedTextFieldView shows its text: plain, or masked with a visibility toggle. */
enum class TextFieldType {
    Default, Password
}
