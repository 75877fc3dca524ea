/*
 * Implements Navigator by wrapping each request in a NavigationCommand and passing it to the
 * injected ScreenLauncher, ignoring the launcher's Boolean result. Screen requests use
 * ScreenCommand with a typed destination, and only openStartPage uses ActionCommand, carrying a
 * URL destination.
 */
package navigation

import com.lanrevex.model.CancelBonusModel
import com.lanrevex.model.WalletInfo
import com.lanrevex.network.api.models.trading_account.TradingAccount
import app.transfer.model.TransferConfirmation
import navigation.NavigationCommand.ActionCommand
import navigation.NavigationCommand.ScreenCommand

class NavigationActionsImpl(private val screenLauncher: ScreenLauncher): Navigator {

    override fun openWallet(walletInfo: WalletInfo, backStack: Boolean) {
        screenLauncher.launch(
            ScreenCommand(NavigationCommand.Destination.WalletDestination(walletInfo), backStack)
        )
    }

    /**
     * A null trading account is passed through unchanged into the destination.
     */
    override fun openInternalTransfer(tradingAccount: TradingAccount?, backStack: Boolean) {
        screenLauncher.launch(
            ScreenCommand(NavigationCommand.Destination.TradingAccountDestination(tradingAccount), backStack)
        )
    }

    /**
     * Home, cancel-bonus and support commands use ScreenCommand's default backStack of false.
     */
    override fun openHome() {
        screenLauncher.launch(
            ScreenCommand(NavigationCommand.Destination.HomeDestination)
        )
    }

    override fun openStartPage() {
        // getStartPageUrl may return null. The command is still sent, and the URL launchers skip
        // it because they read the URL through a null check.
        screenLauncher.launch(
            ActionCommand(NavigationCommand.Destination.UrlDestination(StartPageUrlProvider.getStartPageUrl()))
        )
    }

    override fun openCancelBonuses(
        bonusesToCancel: List<CancelBonusModel>,
        confirmationData: TransferConfirmation
    ) {
        screenLauncher.launch(
            ScreenCommand(
                NavigationCommand.Destination.CancelBonusesDestination(bonusesToCancel, confirmationData)
            )
        )
    }

    override fun openSupport() {
        screenLauncher.launch(
            ScreenCommand(NavigationCommand.Destination.SupportDestination)
        )
    }
}
