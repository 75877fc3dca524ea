/*
 * Confirms an internal transfer by handing the params straight to the repository's confirm and
 * returning its confirmation unchanged, with no checks or mapping of its own.
 */
package internaltransfer

import app.core.Interactor
import com.lanrevex.domain.internaltransfer.model.ConfirmInternalTransferParams
import com.lanrevex.domain.internaltransfer.model.InternalTransferConfirmation

class ConfirmInternalTransferUseCase(
    private val internalTransferRepository: InternalTransferRepository,
) : Interactor<ConfirmInternalTransferParams, InternalTransferConfirmation>() {
    override val block: (ConfirmInternalTransferParams) -> InternalTransferConfirmation = {
        internalTransferRepository.confirm(it)
    }
}
