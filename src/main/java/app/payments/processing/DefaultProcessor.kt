package app.payments.processing

import app.deposit.validation.TextValidator
import app.payments.validation.Validator
import kotlin.coroutines.CoroutineContext

/**
 * A value processor whose parser also formats the text, such as upper-casing a code.
 */
class DefaultProcessor<T>(
    coroutineContext: CoroutineContext,
    formatter: TextValidator<out T>,
    validator: Validator<T>,
) : ValueProcessor<T>(coroutineContext, formatter, validator)
