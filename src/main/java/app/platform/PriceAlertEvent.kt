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
        private val message: String,
        val symbol: String,
        private val uri: Uri,
    ) : PriceAlertEvent {
        /**
         * message and uri are private but still part of equals, hashCode and toString. These
         * getters give read-only access.
         */
        fun getMessage() = message
        fun getUri() = uri
    }
}
