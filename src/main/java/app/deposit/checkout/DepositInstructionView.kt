/*
 * Contract a deposit checkout screen implements to show instruction slides, a terminated-account
 * notice with a follow-up callback, progress and success.
 */
package app.deposit.checkout

import com.lanrevex.model.DepositCheckoutInstructionSlide
import com.lanrevex.network.api.models.trading_account.TradingAccount

interface DepositInstructionView {

    fun showInstructions(url: String?, showButtonOnDismissCallback: () -> Unit, slides: Array<DepositCheckoutInstructionSlide>)

    fun showAccountTerminated(account: TradingAccount?, doAfterTerminate: () -> Unit)

    fun showProgress()

    fun hideProgress()

    fun showSuccess()
}
