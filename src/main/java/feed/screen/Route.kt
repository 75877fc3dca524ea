/*
 * Defines navigation routes as a sealed hierarchy where each object holds a route pattern string
 * and, where it takes an argument, a builder that fills that pattern's placeholder to produce a
 * concrete path.
 */
package feed.screen

/**
 * Type-safe destinations for [FeedScreen] navigation.
 */
sealed class Route(val route: String) {
    companion object {
        private const val MAIN = "main"
        private const val POST = "post"
        private const val CHANNEL = "channel"
        private const val CHANNELS = "channels"
        private const val SETUP = "setup"
        private const val TRADE_PATH = "trade"
        private const val SHEET_SELECT_TRADING_APP_PATH = "sheet_select_trading_app"
        private const val SHEET_SELECT_ACCOUNT_PATH = "sheet_select_account"
    }

    /**
     * The pattern keeps the literal {tab} placeholder, while pathForTab substitutes the tab's
     * ordinal, so a tab with ordinal 2 yields "main/2".
     */
    data object Main : Route("$MAIN/{tab}") {
        fun pathForTab(tab: FeedSection = FeedSection.FEED): String = "$MAIN/${tab.ordinal}"

        /** Main bottom-nav destination (tab arg is [FeedSection.ordinal], not a slug). */
        fun isMainPath(route: String?): Boolean = route != null && route.startsWith("$MAIN/")
    }

    data object Post : Route("$POST/{slug}") {
        /**
         * The slug is appended unchanged, so any encoding must happen before calling.
         */
        fun pathForSlug(slug: String): String = "$POST/$slug"
    }

    data object Channel : Route("$CHANNEL/{channelId}") {
        fun pathFor(channelId: Int): String = "$CHANNEL/$channelId"
    }

    /**
     * Argument-free destinations use their pattern string directly as the path.
     */
    data object Channels : Route(CHANNELS)

    data object Setup : Route(SETUP)

    data object Trade : Route(TRADE_PATH)

    data object SheetSelectTradingApp : Route(SHEET_SELECT_TRADING_APP_PATH)

    data object SheetSelectAccount : Route(SHEET_SELECT_ACCOUNT_PATH)
}
