package app.platform

import androidx.core.net.toUri
import app.tradingaccount.TradingAccountsStore
import app.util.asImmutableEvents
import app.util.createSingleEventChannel
import com.lanrevex.App
import com.lanrevex.screens.AppActivity
import deeplink.PlatformDeeplinkFactory
import deeplink.PriceAlertExecutedEvent

/**
 * Handler for notification deeplinks that determines whether to show the notification
 * while the trading screen is visible, and emits an event about a price alert
 * for a linked account that is not selected.
 *
 * A price alert for the current account is not shown; a price alert for another account
 * is emitted for the view and shown only if the event could not be emitted.
 *
 * @property accountRepository App global interface for basic functionality with accounts
 * @property factory Factory for parsing trading notifications
 */
class NotificationDeeplinkHandler(
    private val accountRepository: TradingAccountsStore,
    private val factory: PlatformDeeplinkFactory,
) {
    /**
     * Alerts for other accounts go out through this channel. The view reads them through the
     * read-only events.
     */
    private val eventChannel = createSingleEventChannel<PriceAlertEvent>()

    val events = eventChannel.asImmutableEvents()
    /**
     * Determines whether the notification should be shown based on account match
     *
     * @param data The notification data containing deeplinks
     * @return true if notification should be shown, false otherwise
     */
    fun handleNotification(data: Map<String, String>): Boolean {
        // The notification is shown by default. It is hidden only on the visible trading screen,
        // for a parsed price alert, while an account is selected.
        return when {
            !isTradingScreenVisible() -> return true
            else -> {
                // A missing url or message, or a URI the factory rejects, falls back to showing
                // the notification.
                val deeplink = data["url"]?.let { it.toUri() } ?: return true
                val message = data["message"] ?: return true
                val event = factory.createEvent(deeplink) ?: return true
                val currentAccount = accountRepository.currentAccount
                when {
                    currentAccount != null -> {
                        val currentAccountId = currentAccount.accountNumber

                        when {
                            event is PriceAlertExecutedEvent -> {
                                // A price alert for the selected account is not shown as a
                                // notification.
                                val isCurrentAccount = event.accountId == currentAccountId
                                if (isCurrentAccount) {
                                    false
                                } else {
                                    // tryEmit does not suspend. If the event is not accepted, the
                                    // notification is shown instead, so the alert is not lost.
                                    val eventEmitted = eventChannel.tryEmit(
                                        PriceAlertEvent.PriceAlertForOtherAccountExecuted(
                                            accountNumber = event.accountId,
                                            message = message,
                                            symbol = event.symbol,
                                            uri = deeplink,
                                        )
                                    )
                                    if (eventEmitted) false else true
                                }
                            }
                            else -> true
                        }
                    }
                    else -> true
                }
            }
        }
    }

    /**
     * Checks if the trading screen is currently visible
     *
     * @return true if trading screen is visible, false otherwise
     */
    private fun isTradingScreenVisible(): Boolean {
        // Visibility is false unless the current activity is an AppActivity holding a visible
        // fragment of this type under its simple class name tag.
        val activity = App.currentActivity as? AppActivity
        return activity?.supportFragmentManager
            ?.findFragmentByTag(MainPlatformFragment::class.java.simpleName)
            ?.let {
                it as? MainPlatformFragment
            }
            ?.isVisible
            ?: false
    }
}
