/*
 * Checks the transfer-history and accounts use cases against a fake repository. The history use
 * case must put the fake's transactions newest first and keep only the status filter. It must also
 * return a thrown repository exception as a Result.Failure. The accounts use case must order
 * sender accounts by balance. The fake has a mutable failure field, and getHistory throws it
 * whenever it is set.
 */
package internaltransfer

import app.core.InstanceHolder
import app.core.Result
import app.model.CancelBonus
import com.lanrevex.domain.internaltransfer.model.ConfirmInternalTransferParams
import com.lanrevex.domain.internaltransfer.model.Currency
import com.lanrevex.domain.internaltransfer.model.GetInternalTransferHistoryParams
import com.lanrevex.domain.internaltransfer.model.InternalTransferAccount
import com.lanrevex.domain.internaltransfer.model.InternalTransferAccounts
import com.lanrevex.domain.internaltransfer.model.InternalTransferConfirmation
import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory
import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory.FilterCategory
import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory.Transaction
import com.lanrevex.domain.internaltransfer.model.ValidateInternalTransferParams
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InternalTransferUseCasesTest {
    private val usd = Currency("USD", "USD", false)

    private fun transaction(id: Long, created: Long): Transaction {
        val account = Transaction.Account(usd, null, isWallet = true, isInviter = false)
        // Both time arguments get the same created value, so the expected order holds whichever of
        // the two the use case sorts by.
        return Transaction(id, 100, usd, account, account, false, true, false, false, created, created)
    }

    private fun account(number: Long, balance: Double) =
        InternalTransferAccount("a$number", balance, "wallet", number, usd, true, true, null)

    /**
     * JUnit 4 builds a new test-class instance for each test method, so a failure set in one test
     * never reaches the fake used by another.
     */
    private val repository = object : InternalTransferRepository {
        var failure: Exception? = null
        override fun validate(params: ValidateInternalTransferParams): List<CancelBonus> = emptyList()
        override fun confirm(params: ConfirmInternalTransferParams): InternalTransferConfirmation = throw UnsupportedOperationException()
        override fun getHistory(params: GetInternalTransferHistoryParams): InternalTransferHistory {
            failure?.let { throw it }
            // Created times 10, 30, 20 for ids 1, 2, 3 are out of order on purpose: sorted newest
            // first they become 2, 3, 1.
            return InternalTransferHistory(
                items = listOf(transaction(1, 10), transaction(2, 30), transaction(3, 20)),
                totalCount = 3,
                availableFilters = listOf(FilterCategory("period", emptyList()), FilterCategory("status", emptyList())),
            )
        }
        override fun getAccounts() = InternalTransferAccounts(
            senderAccounts = listOf(account(1, 5.0), account(2, 50.0), account(3, 0.0)),
            receiverAccounts = emptyList(),
            rates = emptyList(),
        )
    }

    @Test
    fun historyIsNewestFirstAndOffersOnlyTheStatusFilter() = runBlocking {
        val result = InternalTransferHistoryUseCase(repository).execute(GetInternalTransferHistoryParams(limit = 20, offset = 0))
        val history = (result as Result.Success).value
        assertEquals(listOf(2L, 3L, 1L), history.items.map { it.id })
        // The fake offers period and status filters; only status may come back.
        assertEquals(listOf("status"), history.availableFilters.map { it.name })
    }

    @Test
    fun aFailingRepositoryGivesAFailureResult() = runBlocking {
        repository.failure = IllegalStateException("offline")
        val result = InternalTransferHistoryUseCase(repository).execute(GetInternalTransferHistoryParams(limit = 20, offset = 0))
        // execute must hand the thrown exception back as a Result.Failure; had it escaped,
        // runBlocking would rethrow it and the test would error instead.
        assertTrue(result is Result.Failure)
    }

    @Test
    fun sendersAreSortedByBalanceDescending() = runBlocking {
        val result = InternalTransferAccountsUseCase(repository).execute(InstanceHolder)
        // Balances 5.0, 50.0, 0.0 for numbers 1, 2, 3 sort descending to 2, 1, 3; the zero-balance
        // account stays in the list, last.
        assertEquals(listOf(2L, 1L, 3L), (result as Result.Success).value.senderAccounts.map { it.accountNumber })
    }
}
