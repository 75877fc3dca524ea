package app.platform

/**
 * Every event reports its origin under the "screen_source" key of toMap.
 */
interface AnalyticsEvent {
    fun toMap(): Map<String, Any>

    /**
     * Event whose screen source is the market watch screen.
     */
    object MarketWatchEvent : AnalyticsEvent {

        val screenSource = "market_watch"

        override fun toMap(): Map<String, Any> =
            mapOf("screen_source" to screenSource)
    }

    /**
     * Event for a search.
     *
     * @property searchKeyword the keyword to search
     */
    data class Search(
        private val searchKeyword: String,
    ) : AnalyticsEvent {

        val screenSource = "search"

        /**
         * The keyword is sent exactly as given, including an empty string.
         */
        override fun toMap(): Map<String, Any> =
            mapOf("screen_source" to screenSource, "search_keyword" to searchKeyword)
    }

    /**
     * Event whose screen source is a price alert notification.
     */
    object PriceAlertNotificationEvent : AnalyticsEvent {

        val screenSource = "price_alert_notification"

        override fun toMap(): Map<String, Any> =
            mapOf("screen_source" to screenSource)
    }
}
