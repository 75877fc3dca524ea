/*
 * Turns a field value into display text, by default its toString result.
 */
package app.form.input

interface ValueFormatter<T: Any> {

    fun formatValue(value: T) = value.toString()

}
