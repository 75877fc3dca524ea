package app.deposit.steps

import androidx.compose.ui.text.input.KeyboardType
import app.form.input.BaseActionInput
import app.form.input.DetailsField
import app.form.input.SelectInput2
import app.form.decoration.TextFieldState
import com.lanrevex.model.deposits.DepositField
import kotlin.coroutines.CoroutineContext

/**
 * Step data for deposit fields, used to collect user input for a deposit.
 *
 * @property fields List of [DepositField] to display for input.
 * @property currency Currency to use when displaying available options for [DepositField].
 * @property coroutineContext [CoroutineContext] to provide to relevant [DetailsField] implementations.
 */
class DepositFieldsStepData(
    val coroutineContext: CoroutineContext,
    val fields: List<DepositField>,
    val currency: String,
) : StepData {
    /**
     * The title for this step, derived from the first deposit field name.
     */
    override val title: String = fields.first().name

    /**
     * Transforms a single [DepositField] into a [DetailsField] input.
     */
    private fun DepositField.toFormField(): DetailsField<out Any> {
        val fieldState = TextFieldState(label = this.label, isError = false)
        // Choices depend on the step's currency, so the same field can render differently per
        // currency.
        val dropDownItems = getSpinnerValues(currency)
        // A null or empty spinner list gives a free-text input. Any values give a dropdown
        // restricted to them.
        return if (dropDownItems.isNullOrEmpty()) {
            // Null options fall back to the text keyboard.
            val keyboardType = if (options?.isNumber == true) {
                KeyboardType.Number
            } else KeyboardType.Text
            // Free-text entries are capped at 40 characters regardless of the field's keyboard
            // type.
            BaseActionInput(
                coroutineContext = coroutineContext,
                decoration = fieldState,
                requestKey = name,
                detailsKey = label,
                maxLength = 40,
                keyboardType = keyboardType,
            )
        } else SelectInput2(
            initial = null,
            decoration = fieldState,
            options = dropDownItems,
            requestKey = name,
            detailsKey = label,
        )
    }

    /**
     * Converts all [fields] to a list of [DetailsField] input fields.
     */
    fun buildFormFields(): List<DetailsField<out Any>> = fields.map { it.toFormField() }
}
