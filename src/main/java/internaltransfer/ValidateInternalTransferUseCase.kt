/*
 * Validates an internal transfer by forwarding the params to the repository's validate and
 * returning its CancelBonus list as is.
 */
package internaltransfer

import app.core.Interactor
import app.model.CancelBonus
import com.lanrevex.domain.internaltransfer.model.ValidateInternalTransferParams

class ValidateInternalTransferUseCase(
    private val internalTransferRepository: InternalTransferRepository,
) : Interactor<ValidateInternalTransferParams, List<CancelBonus>>() {
    override val block: (ValidateInternalTransferParams) -> List<CancelBonus> = {
        internalTransferRepository.validate(it)
    }

}
