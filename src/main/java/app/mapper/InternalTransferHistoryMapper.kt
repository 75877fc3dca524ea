/*
 * Flattens an internal-transfer history into a list of transfer items, one for each history item
 * and in the same order. Every field is copied unchanged, including the amount in cents and the
 * wait, complete, rejected and cancelled flags.
 */
package app.mapper

import app.transfer.model.InternalTransferItem
import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory

class InternalTransferHistoryMapper() : Mapper<InternalTransferHistory, List<InternalTransferItem>>() {
    override fun map(domain: InternalTransferHistory): List<InternalTransferItem> {
        // Only the history's items are read, so an empty items list yields an empty result.
        return domain.items.map {
            InternalTransferItem(
                id = it.id,
                amountInCents = it.amountInCents,
                currency = it.currency,
                fromAccount = it.fromAccount,
                toAccount = it.toAccount,
                isWait = it.isWait,
                isComplete = it.isComplete,
                isRejected = it.isRejected,
                isCancelled = it.isCancelled,
                created = it.created,
                processed = it.processed
            )
        }
    }
}
