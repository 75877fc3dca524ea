package app.payments.processing

import app.deposit.validation.TextValidator
import app.payments.validation.ValidationResult
import app.payments.validation.Validator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Parses with valueParser and validates with valueValidator. Each processed value is validated in
 * this scope; the validation listener hears every result before the result listener gets the value.
 */
open class ValueProcessor<T>(
    override val coroutineContext: CoroutineContext,
    open val valueParser: TextValidator<out T?>,
    open var valueValidator: Validator<T>,
) : Processor<T>, CoroutineScope {

    private var validationListener: ((T?, ValidationResult) -> Unit)? = null
    private var resultListener: ((T?, ValidationResult) -> Unit)? = null

    override fun isValid(text: String): Boolean = valueParser.isValid(text)

    override fun parse(text: String): T? = valueParser.parse(text)

    fun validateValue(value: T?): ValidationResult = valueValidator.validate(value)

    override fun process(value: T): Job = launch {
        val result = validateValue(value)
        validationListener?.invoke(value, result)
        resultListener?.invoke(value, result)
    }

    fun setValidationListener(listener: (T?, ValidationResult) -> Unit) {
        validationListener = listener
    }

    override fun setResultListener(listener: (T?, ValidationResult) -> Unit) {
        resultListener = listener
    }
}
