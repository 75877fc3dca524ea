package app.text

/**
 * A debug-menu text: a plain value, which TextFactory makes.
 */
data class TextValue(val value: CharSequence)

object TextFactory {
    fun create(value: CharSequence): TextValue = TextValue(value)
}
