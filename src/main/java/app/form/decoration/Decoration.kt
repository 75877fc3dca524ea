package app.form.decoration

/**
 * What a form field shows beside its value: an error flag and a message under the field.
 */
interface Decoration {

    fun hasError(): Boolean

    fun setError(isError: Boolean)

    fun isValid(): Boolean = !hasError()

    fun hasMessage(): Boolean

    fun setMessage(message: String)

    /** The field's label; empty for a decoration that has none. */
    fun label(): String = ""
}
