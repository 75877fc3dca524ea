package app.deposit.steps

import app.form.input.BankItem
import com.lanrevex.model.DepositNotification
import com.lanrevex.model.DepositCheckoutInstruction
import com.lanrevex.model.deposits.DetailsFields

/**
 * The last step of a deposit: what is sent (request, and for a local bank the bank chosen in
 * bankRequest), the banks on offer, the instruction to follow, and the notices to show first.
 */
data class ConfirmationStepData(
    override val title: String = "",
    val btnText: String = "",
    val paysystemCode: String = "",
    val detailsFields: DetailsFields = DetailsFields(),
    val request: HashMap<String, Any> = HashMap(),
    val bankRequest: HashMap<String, Any> = HashMap(),
    val banks: List<String> = emptyList(),
    val bankSlug: String? = null,
    val instruction: DepositCheckoutInstruction? = null,
    val shouldShowNotification: Boolean = false,
    val notifications: List<DepositNotification> = emptyList(),
) : StepData {
    /**
     * The banks as options of a select input; a bank has no code, so its name is what is sent.
     */
    val bankOptions: List<BankItem>
        get() = banks.map { BankItem(iconUrl = "", name = it, code = null) }
}
