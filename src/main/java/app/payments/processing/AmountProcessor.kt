/*
 * Adapts ValueProcessor to number input. Each validation result goes first to an optional
 * observer. When the same non-idle result repeats, it is sent once into a single-event channel,
 * which onSecondValidationFailed collects. updateState swaps the validator used for later checks.
 */
package app.payments.processing

import app.deposit.validation.TextValidator
import app.payments.validation.ValidationResult
import app.payments.validation.Validator
import app.util.createSingleEventChannel
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class AmountProcessor(
    override val coroutineContext: CoroutineContext,
    override val valueParser: TextValidator<out Number?>,
    override var valueValidator: Validator<Number>
) : ValueProcessor<Number>(
    coroutineContext,
    valueParser,
    valueValidator
) {
    private val resultFlow = createSingleEventChannel<ValidationResult>()
    private var lastResult: ValidationResult? = null
    /**
     * This is true from an emission until the next Idle result, and while it is true no repeated
     * result emits.
     */
    private var emitting = false
    private var resultObserver: ((Number?, ValidationResult) -> Unit)? = null

    init {
        // Emits once when the same non-idle result arrives twice in a row; Idle resets it.
        setValidationListener { value, result: ValidationResult ->
            resultObserver?.invoke(value, result)
            // For example, A, A emits A, and A, A, B, B emits only A because emitting stays true.
            // A, A, Idle, B, B emits A and then B.
            if (
                result != ValidationResult.Idle
                && result == lastResult
                && !emitting
            ) {
                launch { resultFlow.emit(result) }
                emitting = true
            }

            // This is stored after the check, so the comparison above is always against the
            // previous result.
            lastResult = result

            if (result == ValidationResult.Idle) emitting = false
        }
    }

    /** Hears every validation result, before the input field stores the value. */
    fun setOnResultListener(listener: (Number?, ValidationResult) -> Unit) {
        resultObserver = listener
    }

    /** Validates later values against these bounds (an AmountState). */
    fun updateState(state: Validator<Number>) {
        valueValidator = state
    }

    /**
     * Each call launches another coroutine in this processor's context, and that coroutine runs
     * action for each emitted result.
     */
    fun onSecondValidationFailed(action: (ValidationResult) -> Unit) {
        launch {
            resultFlow.collect { action(it) }
        }
    }
}
