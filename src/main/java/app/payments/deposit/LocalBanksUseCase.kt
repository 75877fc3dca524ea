/*
 * Prepares local bank deposit state from the payment answer and copies its show flag and bank
 * name. onNextClicked submits document agreements with a callback that emits closeEvents.
 */
package app.payments.deposit

import app.deposit.details.DepositDetailsViewModel
import com.lanrevex.model.DepositNotification

class LocalBanksUseCase(override val viewModel: DepositDetailsViewModel) : BanksUseCase {
    val notifications: List<DepositNotification>
    val needShowNotification: Boolean

    /**
     * Null when the list is null or empty; then only notifications without a transfer type pass.
     */
    private val transferType = viewModel.depositPaymentsAnswer.transferTypes?.firstOrNull()

    init {

        notifications = viewModel.depositPaymentsAnswer.paysystemNotifications.filter {
            it.transferType == null || it.transferType == transferType?.id
        }
        needShowNotification = viewModel.depositPaymentsAnswer.userData.needShowNotification
        viewModel.bankName = viewModel.depositPaymentsAnswer.name
    }

    fun onNextClicked() {
        viewModel.trySubmitDocumentsAgreementsAsync {
            viewModel.closeEvents.emit(Unit)
        }
    }
}
