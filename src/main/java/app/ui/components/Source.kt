package app.ui.components

/**
 * Empty and Absent are separate states; only Input carries a string.
 */
sealed class Source {
    object Empty : Source()
    object Absent: Source()
    data class Input(val value: String): Source()
}
