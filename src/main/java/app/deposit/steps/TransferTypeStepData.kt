/*
 * Step payload listing transfer types, which defaults to an empty list when none are given.
 */
package app.deposit.steps

data class TransferTypeStepData(
    override val title: String,
    val transferTypes: List<TransferTypeDataItem> = listOf()

) : StepData
