package app.payments.deposit

import app.deposit.details.DepositDetailsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The deposit handler that a deposit details screen picks for its payment method. Handlers that
 * submit the deposit themselves or log the attempt override the two calls; the rest leave them
 * doing nothing.
 */
interface BanksUseCase {
    val viewModel: DepositDetailsViewModel

    fun doDeposit() {}

    fun logDepositAttempt() {}

    /** Runs block in the screen's scope; handlers that need another thread override it. */
    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) = viewModel.launchSafe(block)

    fun launchTask(block: suspend CoroutineScope.() -> Unit) = launchCoroutine(block)
}
