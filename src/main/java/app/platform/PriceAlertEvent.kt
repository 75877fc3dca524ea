package app.platform

import android.net.Uri

/**
 * Events emitted by NotificationDeeplinkHandler for the view.
 */
interface PriceAlertEvent {
    /**
     * Event fired when a price alert is executed for an account that is not currently selected.
     *
     * @property accountNumber The account number where the price alert was executed
     * @property message The notification message to show
     * @property symbol The trading symbol
     * @property uri The deeplink URI
     */
    data class PriceAlertForOtherAccountExecuted(
        val accountNumber: Long,
        val message: String,
        val symbol: String,
        val uri: Uri,
    ) : PriceAlertEvent
}
