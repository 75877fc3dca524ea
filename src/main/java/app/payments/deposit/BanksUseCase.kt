package app.payments.deposit

import app.deposit.details.DepositDetailsViewModel

/**
 * The deposit handler that a deposit details screen picks for its payment method. Handlers that
 * submit the deposit themselves or log the attempt override the two calls; the rest leave them
 * doing nothing.
 */
interface BanksUseCase {
    val viewModel: DepositDetailsViewModel

    fun doDeposit() {}

    fun logDepositAttempt() {}
}
