/*
 * A deposit step with a single select input of transfer types, filled one option at a time through
 * addTransferType. Its only field reports the chosen item's id under transferType for analytics
 * and contributes no request detail item.
 */
package app.bonuses4

import app.deposit.steps.TransferTypeDataItem
import app.deposit.steps.TransferTypeStepData
import app.form.decoration.FieldChangeListener
import app.form.input.BaseSelectInput
import app.form.input.DetailsField

class TransferTypeStep(
    override var data: TransferTypeStepData
) : DepositStep<TransferTypeStepData> {

    val transferTypes: BaseSelectInput<TransferTypeDataItem> = TransferTypeField(emptyList(), FieldChangeListener())


    override val fields: List<DetailsField<out Any>>
        get() = listOf(transferTypes)

    override val analyticsName: String
        get() = "transferTypes"


    fun addTransferType(transferTypeDataItem: TransferTypeDataItem) {
        transferTypes.add(transferTypeDataItem)
    }


    class TransferTypeField(
        items: List<TransferTypeDataItem>,
        change: FieldChangeListener
    ) : BaseSelectInput<TransferTypeDataItem>(
        null,
        decoration = change,
        options = items
    ) {

        override val requestKey: String = "transferType"

        override fun asPair(): Pair<String, Any> {
            // With nothing selected the pair carries -1 instead of an id, so this step's
            // analyticsData always holds the transferType key.
            return this.requestKey to (this.value?.id ?: -1)
        }

        override val fieldItem: Nothing?
            get() = null
    }
}
