/*
 * Copies the auto-approve flag and the message of a transfer confirmation response into
 * InternalTransferConfirmation, one field each, with nothing checked or changed.
 */
package app.internaltransfer.mapper

import app.mapper.Mapper
import com.lanrevex.domain.internaltransfer.model.InternalTransferConfirmation
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferConfirmationResponse

class InternalTransferConfirmationResponseMapper :
    Mapper<InternalTransferConfirmationResponse, InternalTransferConfirmation>() {
    override fun map(domain: InternalTransferConfirmationResponse): InternalTransferConfirmation =
        InternalTransferConfirmation(autoApprove = domain.autoApprove, message = domain.message)
}
