/*
 * Sealed command hierarchy passed to ScreenLauncher. ScreenCommand asks for a screen and
 * ActionCommand for an action, and each carries a Destination whose subclass the launchers match
 * with when.
 */
package navigation

import com.lanrevex.model.CancelBonusModel
import com.lanrevex.model.WalletInfo
import com.lanrevex.network.api.models.trading_account.TradingAccount
import app.transfer.model.TransferConfirmation
import okhttp3.HttpUrl

sealed class NavigationCommand {
    class ActionCommand<out P : Destination>(
        val params: P
    ) : NavigationCommand()

    class ScreenCommand<out P : Destination>(
        val params: P,
        private val backStack: Boolean = false
    ) : NavigationCommand()

    sealed class Destination {

        /**
         * Nullable because StartPageUrlProvider returns null when parsing fails, and launchers
         * skip a null URL.
         */
        class UrlDestination(
            val url: HttpUrl?
        ) : Destination()

        class CancelBonusesDestination(
            val bonusesToCancel: List<CancelBonusModel>,
            val confirmationData: TransferConfirmation
        ) : Destination()

        class TradingAccountDestination(
            val tradingAccount: TradingAccount?
        ) : Destination()

        class WalletDestination(
            val walletInfo: WalletInfo
        ) : Destination()

        /**
         * Destinations without data are singletons, matched directly in when branches.
         */
        object HomeDestination : Destination()

        object SupportDestination : Destination()
    }
}
