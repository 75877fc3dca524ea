/*
 * Selects deposit payment options from either the top-level payment answer or its combined local
 * bank payment, chosen once by isLocalWithCombined. The constructor takes notifications, payment
 * code and account fields from that same source and publishes its transfer types to
 * viewModel.transferTypes. filterNotifications then narrows the stored notifications for a
 * selected transfer type.
 */
package app.payments.deposit

import app.deposit.details.DepositDetailsViewModel
import com.lanrevex.model.AccountFieldsItem
import com.lanrevex.model.DepositNotification
import com.lanrevex.model.TransferTypesItem

class PaymentOptionsState(
    override val viewModel: DepositDetailsViewModel,
    isLocalWithCombined: Boolean = false,
) : BanksUseCase {
    /**
     * In combined mode, any missing link in the chain gives null.
     */
    private val paysystemNotifications: List<DepositNotification>? =
        if (isLocalWithCombined) {
            viewModel.depositPaymentsAnswer.comboBankOptions?.localBankPayment?.paysystemNotifications
        } else {
            viewModel.depositPaymentsAnswer.paysystemNotifications
        }

    val paymentCode: String? = if (isLocalWithCombined) {
        viewModel.depositPaymentsAnswer.comboBankOptions?.localBankPayment?.code
    } else {
        viewModel.depositPaymentsAnswer.code
    }

    val accountFields: ArrayList<AccountFieldsItem>? = if (isLocalWithCombined) {
        viewModel.depositPaymentsAnswer.comboBankOptions?.localBankPayment?.accountFields
    } else {
        viewModel.depositPaymentsAnswer.accountFields
    }

    init {
        viewModel.transferTypes.value =
            if (isLocalWithCombined) {
                viewModel.depositPaymentsAnswer.comboBankOptions?.localBankPayment?.transferTypes.orEmpty()
            } else {
                viewModel.depositPaymentsAnswer.transferTypes.orEmpty()
            }
    }

    fun filterNotifications(transferType: TransferTypesItem?): List<DepositNotification>? {
        return paysystemNotifications?.filter {
            // Notifications without a transfer type match every type; with a null selection only
            // they remain.
            it.transferType == null || it.transferType == transferType?.id
        }
    }
}
