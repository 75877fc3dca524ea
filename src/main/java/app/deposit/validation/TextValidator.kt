/*
 * Sealed contract: isValid checks typed text, and parse turns it into the value.
 */
package app.deposit.validation

sealed interface TextValidator<T> {
    fun parse(text: String): T
    fun isValid(text: String): Boolean
}
