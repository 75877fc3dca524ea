/*
 * Implements the internal transfer repository by copying fields from domain parameter objects into
 * network payloads, making one InternalTransferApi call per method, and turning each response into
 * domain models with the injected mappers. The class keeps no state beyond its collaborators, so
 * calls are independent of one another. Nothing here catches exceptions, so any failure thrown by
 * the API or a mapper reaches the caller unchanged.
 */
package app.internaltransfer

import com.lanrevex.domain.internaltransfer.model.ConfirmInternalTransferParams
import com.lanrevex.domain.internaltransfer.model.GetInternalTransferHistoryParams
import com.lanrevex.domain.internaltransfer.model.InternalTransferAccounts
import com.lanrevex.domain.internaltransfer.model.InternalTransferConfirmation
import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory
import com.lanrevex.domain.internaltransfer.model.ValidateInternalTransferParams
import com.lanrevex.network.api.InternalTransferApi
import com.lanrevex.network.api.models.internal_transfer.GetInternalTransferHistoryPayload
import com.lanrevex.network.api.models.internal_transfer.ProcessTransferPayload
import com.lanrevex.network.api.models.internal_transfer.ValidateInternalTransferPayload
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferHistoryResponse
import app.model.CancelBonus
import internaltransfer.InternalTransferRepository
import app.internaltransfer.mapper.CancelBonusResponseMapper
import app.internaltransfer.mapper.InternalTransferAccountsResponseMapper
import app.internaltransfer.mapper.InternalTransferConfirmationResponseMapper
import app.internaltransfer.mapper.InternalTransferFilterMapper
import app.internaltransfer.mapper.InternalTransferTransactionMapper

class InternalTransferRepositoryImpl(
    private val internalTransferApi: InternalTransferApi,
    private val internalTransferAccountsResponseMapper: InternalTransferAccountsResponseMapper,
    private val cancelBonusResponseMapper: CancelBonusResponseMapper,
    private val internalTransferConfirmationResponseMapper: InternalTransferConfirmationResponseMapper,
    private val internalTransferTransactionMapper: InternalTransferTransactionMapper,
    private val internalTransferFilterMapper: InternalTransferFilterMapper
) : InternalTransferRepository {

    /**
     * Builds the payload from source address, destination address, amount in cents and pin code,
     * passed by position, so their order must match the payload constructor. Only the response's
     * bonusesForCancel list is kept, each entry mapped to a CancelBonus, so an empty list yields
     * an empty result.
     */
    override fun validate(validateInternalTransferParams: ValidateInternalTransferParams): List<CancelBonus> {
        return internalTransferApi.validateTransfer(
            ValidateInternalTransferPayload(
                validateInternalTransferParams.addressFrom,
                validateInternalTransferParams.addressTo,
                validateInternalTransferParams.amountInCents,
                validateInternalTransferParams.pinCode
            )
        ).bonusesForCancel.map { cancelBonusResponseMapper.map(it) }
    }

    /**
     * Sends the same four fields as validate, in the same order, but to processTransfer, and maps
     * the whole response in one step. No call to validate is made here, so any
     * validate-before-confirm order is left to the caller.
     */
    override fun confirm(confirmInternalTransferParams: ConfirmInternalTransferParams): InternalTransferConfirmation {
        return internalTransferConfirmationResponseMapper.map(
            internalTransferApi.processTransfer(
                ProcessTransferPayload(
                    confirmInternalTransferParams.addressFrom,
                    confirmInternalTransferParams.addressTo,
                    confirmInternalTransferParams.amountInCents,
                    confirmInternalTransferParams.pinCode
                )
            )
        )
    }

    /**
     * Status, period, both addresses, limit and offset are forwarded by position and unchanged, so
     * their order must match the payload constructor.
     */
    override fun getHistory(getInternalTransferHistoryParams: GetInternalTransferHistoryParams): InternalTransferHistory {
        return mapHistory(
            internalTransferApi.getHistory(
                GetInternalTransferHistoryPayload(
                    getInternalTransferHistoryParams.status,
                    getInternalTransferHistoryParams.period,
                    getInternalTransferHistoryParams.fromAddress,
                    getInternalTransferHistoryParams.toAddress,
                    getInternalTransferHistoryParams.limit,
                    getInternalTransferHistoryParams.offset
                )
            )
        )
    }

    /**
     * The accounts response is passed whole to mapAccounts, with no parameters sent.
     */
    override fun getAccounts(): InternalTransferAccounts {
        return internalTransferAccountsResponseMapper.mapAccounts(internalTransferApi.getAccounts())
    }

    /**
     * Builds the history from three parts of the response: each item through the transaction
     * mapper, totalCount copied as is rather than derived from the number of items, and
     * availableFilters through the filter mapper.
     */
    private fun mapHistory(internalTransferHistory: InternalTransferHistoryResponse): InternalTransferHistory {
        return InternalTransferHistory(
            internalTransferHistory.items.map { internalTransferTransactionMapper.map(it) },
            internalTransferHistory.totalCount,
            internalTransferFilterMapper.mapFilters(internalTransferHistory.availableFilters)
        )
    }
}
