package analytics

interface AnalyticsEvent {
    fun getName() : String
    /**
     * Null by default, meaning the event carries no parameters of its own.
     */
    fun getParameters() : HashMap<String, Any>? {
        return null
    }

    /** The product catalogue of a story was opened. */
    object ProductCatalogOpened : AnalyticsEvent {
        override fun getName(): String = "product_catalog_opened"
    }

    /** The product catalogue of a story was closed. */
    object ProductCatalogClosed : AnalyticsEvent {
        override fun getName(): String = "product_catalog_closed"
    }
}
