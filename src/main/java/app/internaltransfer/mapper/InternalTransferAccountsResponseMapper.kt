/*
 * Maps the transfer-accounts response into sender and receiver lists plus rates. Each account is
 * converted once, then sorted into the lists by its two flags, and each rate pair becomes a Rate.
 */
package app.internaltransfer.mapper

import com.lanrevex.domain.internaltransfer.model.Currency
import com.lanrevex.domain.internaltransfer.model.InternalTransferAccount
import com.lanrevex.domain.internaltransfer.model.InternalTransferAccounts
import com.lanrevex.domain.internaltransfer.model.Rate
import com.lanrevex.network.api.models.internal_transfer.response.CurrencyResponse
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferAccountsResponse
import com.lanrevex.network.api.models.trading_accounts.Platform

/**
 * An account can be both a sender and a receiver, so it may stand in both lists. A platform the
 * app does not know is left null.
 */
class InternalTransferAccountsResponseMapper {

    /**
     * Filtering happens after mapping, so an account with both flags is one mapped object that
     * appears in both lists. An account with neither flag appears in neither list.
     */
    fun mapAccounts(response: InternalTransferAccountsResponse): InternalTransferAccounts {
        val accounts = response.accounts.map { mapAccount(it) }
        return InternalTransferAccounts(
            senderAccounts = accounts.filter { it.canBeSender },
            receiverAccounts = accounts.filter { it.canBeReceiver },
            rates = response.rates.map { (name, amount) -> Rate(name, amount) }
        )
    }

    /**
     * balanceInCents is only widened to Double and stays in cents. The platform is matched by
     * lowercasing shortLabel, so a label "Xy" finds an entry whose value is "xy". A null platform
     * also gives null.
     */
    private fun mapAccount(account: InternalTransferAccountsResponse.Account) = InternalTransferAccount(
        address = account.address,
        balanceInCents = account.balanceInCents.toDouble(),
        _type = account.type,
        accountNumber = account.accountNumber,
        currency = mapCurrency(account.currency),
        canBeSender = account.canBeSender,
        canBeReceiver = account.canBeReceiver,
        platform = account.platform?.let { platform ->
            Platform.entries.firstOrNull { it.value == platform.shortLabel.lowercase() }
        }
    )

    /**
     * Copies the same three fields as InternalTransferTransactionMapper, which keeps its own
     * private copy of this mapping.
     */
    private fun mapCurrency(currency: CurrencyResponse) =
        Currency(publicName = currency.publicName, realName = currency.realName, isFixed = currency.isFixed)
}
