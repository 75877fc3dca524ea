package app.form.input

import app.deposit.steps.AmountType
import app.form.decoration.TextFieldState
import app.payments.processing.Processor

/**
 * Type defaults to AmountType.Float; the rest is forwarded to NumberInput2.
 */
class NumberInput(
    processor: Processor<Number>,
    decoration: TextFieldState,
    val type: AmountType = AmountType.Float,
    override val requestKey: String,
    override val detailsKey: String
) : NumberInput2<Number>(0, decoration, requestKey, detailsKey, processor) {

    /**
     * Shows the text and takes its number as the value, through the processor; text that is no
     * number (an empty field, say) clears the value.
     */
    fun setText(text: String) {
        updateText(text)
        val number = processor?.takeIf { it.isValid(text) }?.parse(text)
        if (number != null) processor?.process(number) else mutableState.value = null
    }
}
