/*
 * Lets feature code request navigation without knowing how screens are shown.
 * NavigationActionsImpl turns each call into a command for a ScreenLauncher.
 */
package navigation

import com.lanrevex.model.CancelBonusModel
import com.lanrevex.model.WalletInfo
import com.lanrevex.network.api.models.trading_account.TradingAccount
import app.transfer.model.TransferConfirmation

interface Navigator {

    fun openWallet(walletInfo: WalletInfo, backStack: Boolean)

    fun openInternalTransfer(tradingAccount: TradingAccount?, backStack: Boolean = false)

    fun openHome()

    fun openStartPage()

    fun openCancelBonuses(bonusesToCancel: List<CancelBonusModel>, confirmationData: TransferConfirmation)

    fun openSupport()
}
