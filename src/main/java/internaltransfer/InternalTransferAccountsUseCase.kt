/*
 * Loads the accounts available for an internal transfer and reorders only the sender list, highest
 * balanceInCents first. The InstanceHolder input is ignored.
 */
package internaltransfer

import app.core.Interactor
import app.core.InstanceHolder
import com.lanrevex.domain.internaltransfer.model.InternalTransferAccounts

class InternalTransferAccountsUseCase(
    private val internalTransferRepository: InternalTransferRepository,
) : Interactor<InstanceHolder, InternalTransferAccounts>() {
    override val block: (InstanceHolder) -> InternalTransferAccounts = {
        internalTransferRepository.getAccounts().let { accounts ->
            val sortedSenderAccounts = accounts.senderAccounts.sortedByDescending { it.balanceInCents }
            accounts.copy(senderAccounts = sortedSenderAccounts)
        }
    }
}
