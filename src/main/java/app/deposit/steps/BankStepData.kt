package app.deposit.steps

import app.form.input.BankItem

/**
 * The bank step starts with no banks; the flow hands them to the step's details once known.
 */
data class BankStepData(
    override val title: String,
    val options: List<BankItem> = emptyList(),
) : StepData
