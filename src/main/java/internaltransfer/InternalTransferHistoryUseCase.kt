/*
 * Fetches transfer history for the given params and orders its items newest first by created. It
 * keeps only the filter named status in availableFilters.
 */
package internaltransfer

import app.core.Interactor
import com.lanrevex.domain.internaltransfer.model.GetInternalTransferHistoryParams
import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory

class InternalTransferHistoryUseCase(
    private val internalTransferRepository: InternalTransferRepository,
) : Interactor<GetInternalTransferHistoryParams, InternalTransferHistory>() {
    override val block: (GetInternalTransferHistoryParams) -> InternalTransferHistory = {
        internalTransferRepository.getHistory(it).let { history ->
            val sortedTransactions = history.items.sortedByDescending { it.created }
            history.copy(
                items = sortedTransactions,
                availableFilters = history.availableFilters.filter { filter ->
                    filter.name == "status"
                })
        }
    }
}
