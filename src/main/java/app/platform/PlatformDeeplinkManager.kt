package app.platform

import android.net.Uri
import app.deals.DealCategory
import app.tradingaccount.TradingAccountsStore
import app.util2.CodeEnum
import app.util2.TradingAppLauncher
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.NavigatorRegistry
import deeplink.PlatformDeeplinkFactory
import deeplink.PriceAlertExecutedEvent
import deeplink.NotificationEvent
import app.prefs.UserPreferences
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport

/**
 * Platform-specific deeplink handler that manages deeplink processing for the application.
 *
 * @property SUPPORTED_TRADING_APPS - List of supported trading app types
 */

class PlatformDeeplinkManager(
    private val factory: PlatformDeeplinkFactory,
    private val accountRepository: TradingAccountsStore,
) : CoroutineLauncher by DefaultCoroutineSupport() {


    /**
     * Handles a deeplink URI and processes it based on its content.
     *
     *
     * @param uri The deeplink URI to handle
     * @param accounts List of available trading accounts
     * @param navigator Navigator for handling menu links
     * @return Boolean indicating if the deeplink was successfully handled
     */
    fun handleDeeplink(
        uri: Uri,
        accounts: List<TradingAccount>,
        navigator: NavigatorRegistry.MenuLinkNavigator,
    ): Boolean {
        // A URI the factory cannot parse is reported as not handled.
        val event = factory.createEvent(uri) ?: return false
        // MT5 web, MT5 app and MT4 app events open the trading app with its default symbol.
        return if (SUPPORTED_TRADING_APPS.any { it == event.platformType }) {
            handleSymbolDeeplink(event, accounts)
        } else {
            // On other platforms, only price alerts open the trading app, and they pass the
            // alert's symbol.
            if (event is PriceAlertExecutedEvent) {
                handleSymbolDeeplink(event, accounts, event.symbol)
            } else {
                // All remaining events switch to the event's account and open the orders menu.
                onOpenOrders(event, accounts) {
                    // apply returns canHandleMenuLink's result, so the outcome reports whether the
                    // menu link was accepted.
                    navigator.canHandleMenuLink("menu_orders").apply {
                        if (this) navigator.handleMenuLink("menu_orders")
                    }
                }
            }

        }
    }

    /**
     * Checks if a URI can be handled by the deeplink parser.
     *
     * @param uri The URI to check
     * @return Boolean indicating if the URI can be handled
     */
    fun canHandle(uri: Uri): Boolean = factory.createEvent(uri) != null

    /**
     * Handles opening orders based on the NotificationEvent.
     *
     * @param event The NotificationEvent containing order information
     * @param accounts List of available trading accounts
     * @param onNavigate Callback to handle navigation
     * @return Boolean indicating if orders were successfully opened
     */
    private fun onOpenOrders(
        event: NotificationEvent,
        accounts: List<TradingAccount>,
        onNavigate: () -> Boolean,
    ): Boolean {
        // If no listed account matches the event's account, nothing is changed and false is
        // returned.
        val targetAccount = accounts.find { it.accountNumber == event.accountId }
        return if (targetAccount != null) {
            // The account switch runs on IO without waiting. The preference write and navigation
            // below happen before it finishes.
            launchIO {
                accountRepository.updateAccount(targetAccount)
            }
            // Code0 and Code3 map to null, and that null is stored as well.
            UserPreferences.setOpenDealsPath(event.eventType.mapToTab())
            onNavigate()
        } else false
    }

    /**
     * Handles symbol-based deeplinks by launching the appropriate trading app.
     *
     * @param event The NotificationEvent containing symbol information
     * @param accounts List of available trading accounts
     * @param symbol Optional symbol to open (null for default symbol)
     * @return Boolean indicating if the symbol deeplink was successfully handled
     */
    private fun handleSymbolDeeplink(
        event: NotificationEvent,
        accounts: List<TradingAccount>,
        symbol: String? = null,
    ): Boolean {
        val targetAccount = accounts.find {
            it.accountNumber == event.accountId
        }
        return if (targetAccount != null) {
            // Returns true once an account matches. The launch result is not checked.
            TradingAppLauncher.runTrading(targetAccount, event.platformType, event.eventType, symbol)
            true
        } else false
    }

    /**
     * Maps specific trading events to Deals tabs.
     *
     * @return The corresponding DealCategory for the given trading event
     */
    private fun CodeEnum.mapToTab(): DealCategory? = when (this) {
        CodeEnum.Code3 -> null
        CodeEnum.Code2 -> DealCategory.History
        CodeEnum.Code1 -> DealCategory.Market
        CodeEnum.Code0 -> null
    }

    companion object {
        private val SUPPORTED_TRADING_APPS = listOf(TradingApp.MT5_WEB, TradingApp.MT5_APP, TradingApp.MT4_APP)
    }
}
