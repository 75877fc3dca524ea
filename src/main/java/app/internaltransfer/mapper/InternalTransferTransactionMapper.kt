/*
 * Builds a domain history transaction from a response transaction. The nested amount is split into
 * cents and currency, and both account sides go through the same account mapping, which maps their
 * currency as well.
 */
package app.internaltransfer.mapper

import app.mapper.Mapper
import com.lanrevex.domain.internaltransfer.model.Currency
import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory
import com.lanrevex.network.api.models.internal_transfer.response.CurrencyResponse
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferHistoryResponse

/** One history entry; the amount stays in cents, in the currency it came with. */
class InternalTransferTransactionMapper :
    Mapper<InternalTransferHistoryResponse.Transaction, InternalTransferHistory.Transaction>() {

    /**
     * The four status flags are copied as independent booleans, with no check that only one is
     * set. created and processed pass through untouched.
     */
    override fun map(domain: InternalTransferHistoryResponse.Transaction) = InternalTransferHistory.Transaction(
        id = domain.id,
        amountInCents = domain.amount.amountInCents,
        currency = mapCurrency(domain.amount.currency),
        fromAccount = mapAccount(domain.fromAccount),
        toAccount = mapAccount(domain.toAccount),
        isWait = domain.isWait,
        isComplete = domain.isComplete,
        isRejected = domain.isRejected,
        isCancelled = domain.isCancelled,
        created = domain.created,
        processed = domain.processed
    )

    /**
     * Each side's currency comes from the account itself and is mapped separately from the
     * currency of the transaction amount.
     */
    private fun mapAccount(account: InternalTransferHistoryResponse.Account) =
        InternalTransferHistory.Transaction.Account(
            currency = mapCurrency(account.currency),
            platformLogin = account.platformLogin,
            isWallet = account.isWallet,
            isInviter = account.isInviter
        )

    /**
     * Only publicName, realName and isFixed are carried over.
     */
    private fun mapCurrency(currency: CurrencyResponse) =
        Currency(publicName = currency.publicName, realName = currency.realName, isFixed = currency.isFixed)
}
