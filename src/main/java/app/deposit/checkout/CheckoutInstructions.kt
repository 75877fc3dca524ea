/*
 * Declares the contract for showing deposit checkout instruction slides and for terminating a
 * trading account, where each call also takes a callback parameter.
 */
package app.deposit.checkout

import com.lanrevex.model.DepositCheckoutInstructionSlide
import com.lanrevex.network.api.models.trading_account.TradingAccount

import java.util.HashMap

interface CheckoutInstructions {
    val attributes: HashMap<String, Any>

    fun showInstructions(
        url: String?,
        showButtonOnDismissCallback: () -> Unit,
        slides: Array<DepositCheckoutInstructionSlide>
    )

    fun terminateAccount(
        account: TradingAccount?,
        doAfterTerminate: () -> Unit
    )
}
