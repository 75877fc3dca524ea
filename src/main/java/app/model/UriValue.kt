package app.model

/**
 * A link the survey server sends as plain text; toString gives the text back unchanged.
 */
class UriValue(private val value: String) {
    override fun toString(): String = value
}
