/*
 * Turns a field value into what is sent, by default the value itself.
 */
package app.form.input

interface ValueConverter<T : Any> {

    fun convert(value: T): Any = value ?: ""

}
