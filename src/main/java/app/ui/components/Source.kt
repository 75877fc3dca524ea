package app.ui.components

/**
 * Empty and Absent are separate states; only TextInput carries a string.
 */
sealed class Source {
    object Empty : Source()
    object Absent: Source()
    data class TextInput(val value: String): Source()
}
