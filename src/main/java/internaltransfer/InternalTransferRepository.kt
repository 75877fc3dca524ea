/*
 * Declares the data operations behind internal transfers: validating a transfer, confirming it,
 * reading its history and listing accounts. Each use case in this package wraps exactly one of
 * these methods, and each method returns its result directly.
 */
package internaltransfer

import com.lanrevex.domain.internaltransfer.model.ConfirmInternalTransferParams
import com.lanrevex.domain.internaltransfer.model.GetInternalTransferHistoryParams
import com.lanrevex.domain.internaltransfer.model.InternalTransferAccounts
import com.lanrevex.domain.internaltransfer.model.InternalTransferConfirmation
import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory
import com.lanrevex.domain.internaltransfer.model.ValidateInternalTransferParams
import app.model.CancelBonus

interface InternalTransferRepository {
    /**
     * Validation yields a list of CancelBonus entries rather than a yes/no answer.
     */
    fun validate(params: ValidateInternalTransferParams): List<CancelBonus>
    fun confirm(params: ConfirmInternalTransferParams): InternalTransferConfirmation
    fun getHistory(params: GetInternalTransferHistoryParams): InternalTransferHistory
    fun getAccounts(): InternalTransferAccounts
}
