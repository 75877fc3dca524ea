/*
 * Ignores the emitted transfer type, which may be null, and has the view model submit its transfer
 * type.
 */
package app.deposit.details

import com.lanrevex.model.TransferTypesItem

class ObserveTransferTypesCoroutine(private val viewModel: DepositDetailsViewModel) :
    suspend (TransferTypesItem?) -> Unit {

    override suspend fun invoke(p1: TransferTypesItem?) {
        viewModel.submitTransferType()
    }
}
