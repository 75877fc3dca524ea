/*
 * Turns a deposit step's bank options into one input field, either a plain select or a searchable
 * input depending on list size, and exposes it with an analytics label through DepositStep.
 */
package app.bonuses4

import app.deposit.steps.BankStepData
import app.form.input.BankItem
import app.form.input.BankSearchInput
import app.form.input.DetailsField
import app.form.input.SelectInput

class BankOptionItem(
    override val data: BankStepData,
    private val onOptionSelected: (() -> Unit)?,
) : DepositStep<BankStepData> {

    /**
     * Built at construction with empty keys; fields reads this var on each access, so reassigning
     * it swaps the step's field.
     */
    var details: SelectInput = buildDetails(data.options)

    // Long bank lists get a searchable input instead of a plain select
    fun buildDetails(options: List<BankItem>, requestKey: String = "", detailsKey: String = ""): SelectInput {
        // Six banks give a SelectInput; seven or more give a BankSearchInput.
        return if (options.size < 7)
            SelectInput(
                options = options,
                requestKey = requestKey,
                detailsKey = detailsKey,
                onOptionSelected = onOptionSelected
            )
        else
            BankSearchInput(
                requestKey = requestKey,
                detailsKey = detailsKey,
                options = options,
                onOptionSelected = onOptionSelected
            )
    }

    override val analyticsName: String
        get() = "bank"

    override val fields: List<DetailsField<out Any>>
        get() = listOf(details)

}
