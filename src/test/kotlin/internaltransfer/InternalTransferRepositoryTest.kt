/*
 * Unit-tests InternalTransferRepositoryImpl against an InternalTransferApi written in the file,
 * whose accounts and history answers are fixed, together with the real mappers. Its validate and
 * process calls throw, so only the accounts and history paths are reached. The checks cover how
 * the accounts response is split into sender and receiver lists, how balance, type, platform and
 * rates are mapped, and how the history's filter maps become categories in a fixed order.
 */
package internaltransfer

import app.internaltransfer.InternalTransferRepositoryImpl
import app.internaltransfer.mapper.CancelBonusResponseMapper
import app.internaltransfer.mapper.InternalTransferAccountsResponseMapper
import app.internaltransfer.mapper.InternalTransferConfirmationResponseMapper
import app.internaltransfer.mapper.InternalTransferFilterMapper
import app.internaltransfer.mapper.InternalTransferTransactionMapper
import com.lanrevex.domain.internaltransfer.model.GetInternalTransferHistoryParams
import com.lanrevex.domain.internaltransfer.model.InternalTransferAccount
import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory.FilterCategory
import com.lanrevex.network.api.InternalTransferApi
import com.lanrevex.network.api.models.internal_transfer.GetInternalTransferHistoryPayload
import com.lanrevex.network.api.models.internal_transfer.ProcessTransferPayload
import com.lanrevex.network.api.models.internal_transfer.ValidateInternalTransferPayload
import com.lanrevex.network.api.models.internal_transfer.response.CurrencyResponse
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferAccountsResponse
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferHistoryResponse
import com.lanrevex.network.api.models.internal_transfer.response.PlatformResponse
import com.lanrevex.network.api.models.trading_accounts.Platform
import org.junit.Assert.assertEquals
import org.junit.Test

class InternalTransferRepositoryTest {
    private val usd = CurrencyResponse("USD", "USD", false)

    /**
     * Every account gets 1250 as its balance field and tradingAccount as its type. The two flags
     * decide which lists it joins, and a null platform name gives no PlatformResponse.
     */
    private fun account(number: Long, sender: Boolean, receiver: Boolean, platform: String?) =
        InternalTransferAccountsResponse.Account(
            "a$number", 1250, "tradingAccount", number, usd, sender, receiver,
            platform?.let { PlatformResponse(it, it, it) }
        )

    private val api = object : InternalTransferApi {
        // Three accounts cover each case: 1 is sender only on MT5, 2 is both sender and receiver
        // on the unknown platform xyz, and 3 is receiver only with no platform.
        override fun getAccounts() = InternalTransferAccountsResponse(
            accounts = listOf(account(1, true, false, "MT5"), account(2, true, true, "xyz"), account(3, false, true, null)),
            rates = mapOf("EUR" to 0.9),
        )
        // These calls are not under test; reaching either one throws and fails the test.
        override fun validateTransfer(validateInternalTransferPayload: ValidateInternalTransferPayload) = throw UnsupportedOperationException()
        override fun processTransfer(processTransferPayload: ProcessTransferPayload) = throw UnsupportedOperationException()
        // The payload is ignored, and the answer has no items but has all four filter maps, one of
        // them empty, so each kind of map is mapped.
        override fun getHistory(getInternalTransferHistoryPayload: GetInternalTransferHistoryPayload) =
            InternalTransferHistoryResponse(
                items = emptyList(),
                totalCount = 0,
                availableFilters = InternalTransferHistoryResponse.AvailableFilters(
                    status = mapOf("complete" to "Complete"),
                    period = mapOf("week" to "Week"),
                    fromAddress = mapOf("a1" to "Account 1"),
                    toAddress = emptyMap(),
                ),
            )
    }

    private val repository = InternalTransferRepositoryImpl(
        api, InternalTransferAccountsResponseMapper(), CancelBonusResponseMapper(),
        InternalTransferConfirmationResponseMapper(), InternalTransferTransactionMapper(), InternalTransferFilterMapper(),
    )

    @Test
    fun accountsSplitIntoSendersAndReceiversWithRatesAndKnownPlatforms() {
        val accounts = repository.getAccounts()
        // Account 2 appears in both lists because it is flagged as both sender and receiver, and
        // the response's order is kept.
        assertEquals(listOf(1L, 2L), accounts.senderAccounts.map { it.accountNumber })
        assertEquals(listOf(2L, 3L), accounts.receiverAccounts.map { it.accountNumber })
        // The balance comes through in cents: 1250 divided by 100 gives 12.5.
        assertEquals(12.5, accounts.senderAccounts[0].balanceInCents / 100, 0.0)
        assertEquals(InternalTransferAccount.Type.TRADING_ACCOUNT, accounts.senderAccounts[0].type)
        // MT5 maps to Platform.MT5, while xyz, which is not a known platform, maps to null rather
        // than failing.
        assertEquals(listOf(Platform.MT5, null), accounts.senderAccounts.map { it.platform })
        // The rates map becomes a list of named amounts, so EUR keeps 0.9.
        assertEquals(0.9, accounts.rates.single { it.name == "EUR" }.amount, 0.0)
    }

    @Test
    fun historyFiltersKeepTheServerValueAndShowTheName() {
        // Limit and offset have no effect on the result here, because the api's getHistory ignores
        // its payload.
        val filters = repository.getHistory(GetInternalTransferHistoryParams(limit = 10, offset = 0)).availableFilters
        // Categories come out in the order status, period, from, to, and the empty toAddress map
        // still gives its category.
        assertEquals(
            listOf(FilterCategory.NAME_STATUS, FilterCategory.NAME_PERIOD, FilterCategory.NAME_FROM_ADDRESS, FilterCategory.NAME_TO_ADDRESS),
            filters.map { it.name },
        )
        // Each map entry becomes one Filter, with the key as its value and the entry's value as
        // its name: complete becomes value complete and name Complete.
        assertEquals(FilterCategory.Filter(value = "complete", name = "Complete"), filters[0].filters.single())
        assertEquals(emptyList<FilterCategory.Filter>(), filters[3].filters)
    }
}
