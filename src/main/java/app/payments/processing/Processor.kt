package app.payments.processing

import app.payments.validation.ValidationResult
import kotlinx.coroutines.Job

/**
 * Turns a field's text into its value and validates it. process hands the value and its result to
 * the result listener later, and returns the job doing so; null means the value is taken as is.
 */
interface Processor<T> {
    fun isValid(text: String): Boolean
    fun parse(text: String): T?
    fun process(value: T): Job?
    fun setResultListener(listener: (T?, ValidationResult) -> Unit)
}
