/*
 * Defines the closed set of feed analytics events, each turning values captured at the call site
 * into an event name through getName and a key/value map through getParameters. Callers build a
 * case and hand it to whatever consumes AnalyticsEvent; nothing here sends or stores anything.
 * Some cases share one name and differ only by a parameter, as the three transit events do with
 * their button value. Numeric times and durations, and every nullable constructor property, are
 * converted with toString, while many ids, flags and positions stay Int or Boolean, so the same
 * idea can reach the consumer with different types.
 */
package analytics

import app.feed3.Channel
import app.feed3.MarketPattern
import app.feed3.OpenMarketDealRequest
import app.feed3.Symbol

/**
 * Because the interface is sealed, a when over FeedEvent can be exhaustive, and adding a case here
 * makes such expressions stop compiling until they handle it.
 */
sealed interface FeedEvent : AnalyticsEvent {
    /**
     * Overrides only getName, so its parameters are whatever AnalyticsEvent supplies by default;
     * as a plain object rather than a data object, its toString is the default one.
     */
    object FeedJoinedBetaTest : FeedEvent {
        override fun getName(): String = "feed_joined_beta_test"
    }

    /**
     * One of three cases named transit; the constant button value is all that tells this
     * navigation apart from MenuToFeed and MenuToFeedChannel.
     */
    data object MenuToFeedChannels : FeedEvent {
        override fun getName(): String = "transit"
        /**
         * getParameters builds a new HashMap on every call, so a caller may add or remove entries
         * without changing what later calls return; each override below does the same.
         */
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "button" to "menu_to_feed_channels_screen",
        )
    }

    /**
     * The flag chooses the button value: true logs menu_to_feed and false logs menu_to_setup, so
     * one tap is recorded under two different buttons depending on setup state.
     */
    data class MenuToFeed(val isSetupCompleted: Boolean) : FeedEvent {
        override fun getName(): String = "transit"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "button" to if (isSetupCompleted) "menu_to_feed" else "menu_to_setup",
        )
    }

    /**
     * notification_flag goes into the map as a Boolean here, whereas MenuToFeedChannel sends its
     * flag as a string.
     */
    data class MenuFeedIsLoad(val isNeedNotification: Boolean) : FeedEvent {
        override fun getName(): String = "af_content_view"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "content_type" to "side_menu",
            "content_id" to "space",
            "notification_flag" to isNeedNotification,
        )
    }

    /**
     * target is logged under the key screen, and every other value is read from channel at the
     * moment getParameters runs.
     */
    data class OpenChannel(
        val target: String,
        val channel: Channel,
    ) : FeedEvent {
        override fun getName(): String = "af_click"
        /**
         * postId and timestamp go through toString, so a null one, if the channel type allows it,
         * becomes the text null. notification_flag is true only when isLastPostSeen equals false;
         * for example isLastPostSeen = false gives true, and true gives false.
         */
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "view" to "to_feed_channel",
            "screen" to target,
            "channel_id" to channel.id,
            "post_slug" to channel.postId.toString(),
            "post_time" to channel.timestamp.toString(),
            "is_subscribed" to channel.isSubscribed,
            "notification_flag" to (channel.isLastPostSeen == false),
        )
    }

    /**
     * Three properties may be null, yet getParameters still yields a complete map because each of
     * them is stringified.
     */
    data class MenuToFeedChannel(
        val channelId: Int,
        val isSubscribed: Boolean,
        val postId: String?,
        val postTime: Long?,
        val isNeedNotification: Boolean?
    ) : FeedEvent {
        override fun getName(): String = "transit"
        /**
         * toString on a null String, Long or Boolean yields the text null, which keeps every value
         * non-null as HashMap<String, Any> requires; postTime = null logs post_time = "null",
         * while postTime = 42 logs "42". channel_id and is_subscribed stay Int and Boolean.
         */
        override fun getParameters(): HashMap<String, Any> =
            hashMapOf(
                "button" to "menu_to_feed_channel",
                "channel_id" to channelId,
                "is_subscribed" to isSubscribed,
                "post_slug" to postId.toString(),
                "post_time" to postTime.toString(),
                "notification_flag" to isNeedNotification.toString(),
            )
    }

    /**
     * slideNumber stays an Int in the map; nothing here checks its range or whether counting
     * starts at zero or one.
     */
    data class OnboardingSlideView(
        val slug: String,
        val slideNumber: Int,
    ) : FeedEvent {
        override fun getName(): String = "feed_onboarding_slide_view"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "slide_number" to slideNumber,
        )
    }

    /**
     * Uses the key channelId, as do the setup-dialog, not-found and ChannelOpened events, while
     * OpenChannel, MenuToFeedChannel, ReadChannelPostTime and ChannelSubscriptionChanged use
     * channel_id; queries must match the key of each event.
     */
    data class FeedChannelSetupButtonClicked(
        val channelId: Int,
    ) : FeedEvent {
        override fun getName(): String = "feed_channel_setup_button_clicked"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "channelId" to channelId,
        )
    }

    data class FeedChannelSetupDialogClicked(
        val channelId: Int,
    ) : FeedEvent {
        override fun getName(): String = "feed_channel_setup_unlock_dialog_button_clicked"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "channelId" to channelId,
        )
    }

    /**
     * Carries both the channel id and the setup flag, so the same failed lookup can be split by
     * whether setup was completed.
     */
    data class FeedChannelNotFoundButtonClicked(
        val channelId: Int,
        val isSetupCompleted: Boolean,
    ) : FeedEvent {
        override fun getName(): String = "feed_channel_not_found_button_clicked"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "channelId" to channelId,
            "is_setup_completed" to isSetupCompleted,
        )
    }

    /**
     * Unlike FeedChannelNotFoundButtonClicked, this case carries no is_setup_completed value.
     */
    data class ChannelNotFound(
        val channelId: Int,
    ) : FeedEvent {
        override fun getName(): String = "feed_channel_not_found"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "channelId" to channelId,
        )
    }

    /**
     * is_setup_completed stays a Boolean, the same key and type used by the other post and channel
     * events that take this flag.
     */
    data class PostFollowClicked(
        val slug: String,
        val isSetupCompleted: Boolean,
    ) : FeedEvent {
        override fun getName(): String = "feed_post_follow_clicked"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "is_setup_completed" to isSetupCompleted,
        )
    }

    data class FeedPostNotFoundButtonClicked(
        val slug: String,
        val isSetupCompleted: Boolean,
    ) : FeedEvent {
        override fun getName(): String = "feed_post_not_found_button_clicked"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "is_setup_completed" to isSetupCompleted,
        )
    }

    /**
     * Carries only the slug; the setup flag is logged by FeedPostNotFoundButtonClicked instead.
     */
    data class PostNotFound(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_post_not_found"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class PostOpened(
        val slug: String,
        val isSetupCompleted: Boolean,
    ) : FeedEvent {
        override fun getName(): String = "feed_post_opened"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "is_setup_completed" to isSetupCompleted,
        )
    }

    data class PostSetupBannerClicked(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_post_setup_banner_clicked"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    /**
     * This and the following single-slug cases build a one-entry map; the slug is passed through
     * with no trimming or empty check.
     */
    data class OpenNewTradeScreen(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_open_new_trade_screen"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class PostTradeClicked(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_post_trade_clicked"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class ShowSelectionAccountDialog(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_show_selection_account_dialog"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    /**
     * All three numbers are stringified, and defaultAccount may be null, which is then logged as
     * the text null; for example numberInList = 2, selectedAccount = 1005 and defaultAccount =
     * null log "2", "1005" and "null".
     */
    data class UserSelectAccount(
        val slug: String,
        val numberInList: Int,
        val selectedAccount: Long,
        val defaultAccount: Long?,
    ) : FeedEvent {
        override fun getName(): String = "feed_user_select_account"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "number_in_list" to numberInList.toString(),
            "selected_account" to selectedAccount.toString(),
            "default_account" to defaultAccount.toString(),
        )
    }

    data class UserDismissAccountDialog(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_user_dismiss_account_dialog"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class ShowSelectionPlatformDialog(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_show_selection_platform_dialog"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    /**
     * app is a free-form string; no set of allowed values is checked here.
     */
    data class UserSelectPlatform(
        val slug: String,
        val app: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_user_select_platform"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "app" to app,
        )
    }

    data class UserDismissPlatformDialog(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_user_dismiss_platform_dialog"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    /**
     * time is a Long converted with toString, so the map holds its decimal text; the unit is not
     * fixed by this code.
     */
    data class TradeSocketInit(
        val slug: String,
        val time: Long,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_socket_init"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "time" to time.toString(),
        )
    }

    /**
     * The demo and real no-money dialogs each have their own show and hide case, and each of them
     * carries only the slug.
     */
    data class TradeShowNoMoneyDemoDialog(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_show_no_money_demo_dialog"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class TradeHideNoMoneyDemoDialog(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_hide_no_money_demo_dialog"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class TradeShowNoMoneyRealDialog(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_show_no_money_real_dialog"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class TradeHideNoMoneyRealDialog(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_hide_no_money_real_dialog"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    /**
     * Deposit clicks from the real no-money dialog are a separate case from its show and hide
     * events.
     */
    data class TradeNoMoneyRealDialogDepositClicked(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_no_money_real_dialog_deposit_clicked"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    /**
     * The demo top-up dialog follows the same pattern, with separate show, hide and top-up-click
     * cases.
     */
    data class TradeShowTopUpDemoDialog(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_show_top_up_demo_dialog"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class TradeHideTopUpDemoDialog(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_hide_top_up_demo_dialog"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class TradeTopUpDemoDialogTopUpClicked(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_top_up_demo_dialog_top_up_clicked"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    /**
     * Flattens the request into seven entries. direction is logged through its name property;
     * volume, account, stopLoss and takeProfit are stringified, so a null stop loss or take
     * profit, if the request allows one, appears as the text null. symbol goes in unchanged and
     * must be non-null to fit the map's Any value type.
     */
    data class TradeOpenMarketDealClicked(
        val slug: String,
        val openMarketDealRequest: OpenMarketDealRequest,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_open_market_deal_clicked"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "direction" to openMarketDealRequest.direction.name,
            "volume" to openMarketDealRequest.volume.toString(),
            "account" to openMarketDealRequest.account.toString(),
            "symbol" to openMarketDealRequest.symbol,
            "stop_loss" to openMarketDealRequest.stopLoss.toString(),
            "take_profit" to openMarketDealRequest.takeProfit.toString(),
        )
    }

    /**
     * Here direction is a plain caller-supplied string, not read from a request as in
     * TradeOpenMarketDealClicked.
     */
    data class TradeChangeDirection(
        val slug: String,
        val direction: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_change_direction"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "direction" to direction,
        )
    }

    /**
     * time is stringified, matching TradeSocketInit.
     */
    data class TradeMarketDealOpenSuccess(
        val slug: String,
        val time: Long,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_market_deal_open_success"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "time" to time.toString(),
        )
    }

    /**
     * Invalid take profit and invalid stop loss are logged as two separate cases, each keyed only
     * by slug.
     */
    data class TradeInvalidTp(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_invalid_tp"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class TradeInvalidSl(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_invalid_sl"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    /**
     * Leaving the trade screen by back press is its own case, separate from TradeDismissed.
     */
    data class TradeBackPressed(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_back_pressed"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class TradeOpenDealsList(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_open_deals_list"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    /**
     * duration is stringified the same way as time; its unit is set by the caller.
     */
    data class PostClosed(
        val slug: String,
        val duration: Long,
    ) : FeedEvent {
        override fun getName(): String = "feed_post_closed"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "duration" to duration.toString(),
        )
    }

    /**
     * The closed and opened market screens are separate cases, and each logs only the slug.
     */
    data class MarketClosed(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_market_closed_screen"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class MarketOpened(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_market_opened_screen"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    /**
     * Started and dismissed trades are two cases with the same single slug entry.
     */
    data class TradeStarted(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_started"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    data class TradeDismissed(
        val slug: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_trade_dismissed"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
        )
    }

    /**
     * Uses the key post_slug, unlike most post events here, which use slug; time is stringified.
     */
    data class ReadPostTime(
        val postSlug: String,
        val time: Long,
    ) : FeedEvent {
        override fun getName(): String = "feed_screen_read_post_time"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "post_slug" to postSlug,
            "time" to time.toString(),
        )
    }

    /**
     * Channel form of ReadPostTime: it adds channel_id as an Int while time is still stringified.
     */
    data class ReadChannelPostTime(
        val channelId: Int,
        val postSlug: String,
        val time: Long,
    ) : FeedEvent {
        override fun getName(): String = "feed_channel_read_post_time"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "channel_id" to channelId,
            "post_slug" to postSlug,
            "time" to time.toString(),
        )
    }

    /**
     * offset is stringified, so offset = 12 is logged as "12" rather than as a number.
     */
    data class OffsetChanged(
        val offset: Int,
    ) : FeedEvent {
        override fun getName(): String = "feed_screen_offset_changed"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "offset" to offset.toString(),
        )
    }

    /**
     * The full image URL is logged next to the slug, with no shortening; the open event below has
     * the same shape.
     */
    data class CloseFullScreenImage(
        val slug: String,
        val imageUrl: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_close_full_screen_image"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "image_url" to imageUrl,
        )
    }

    data class OpenFullScreenImage(
        val slug: String,
        val imageUrl: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_open_full_screen_image"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "image_url" to imageUrl,
        )
    }

    /**
     * Only the slide number is logged here, while OnboardingNext and OnboardingFinish carry the
     * slug as well.
     */
    data class OnboardingSkip(
        val slideNumber: Int,
    ) : FeedEvent {
        override fun getName(): String = "feed_onboarding_skip"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slide_number" to slideNumber,
        )
    }

    data class OnboardingNext(
        val slug: String,
        val slideNumber: Int,
    ) : FeedEvent {
        override fun getName(): String = "feed_onboarding_next"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "slide_number" to slideNumber,
        )
    }

    data class OnboardingFinish(
        val slug: String,
        val slideNumber: Int,
    ) : FeedEvent {
        override fun getName(): String = "feed_onboarding_finish"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "slug" to slug,
            "slide_number" to slideNumber,
        )
    }

    /**
     * The Throwable object itself goes into the map, not its message, so how it is rendered
     * depends on the consumer of the parameters.
     */
    data class LoadOnboardingSlidesError(
        val error: Throwable,
    ) : FeedEvent {
        override fun getName(): String = "feed_load_onboarding_slides_error"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "error" to error,
        )
    }

    /**
     * Logged as feed_channel_view_screen with the same keys as FeedChannelNotFoundButtonClicked:
     * channelId and is_setup_completed.
     */
    data class ChannelOpened(
        val channelId: Int,
        val isSetupCompleted: Boolean,
    ) : FeedEvent {
        override fun getName(): String = "feed_channel_view_screen"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "channelId" to channelId,
            "is_setup_completed" to isSetupCompleted,
        )
    }

    /**
     * The search text is logged under first_symbols, not under a key named search.
     */
    data class SetupSymbolsSearch(
        val search: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_setup_symbols_search"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "first_symbols" to search,
        )
    }

    /**
     * `symbol.isChecked.value` is read when `parameters` is accessed, not when the event is created.
     * If the state changes in between, the new value is logged.
     */
    data class SetupSymbolStateChanged(
        val symbol: Symbol,
        val position: Int,
    ) : FeedEvent {
        override fun getName(): String = "feed_setup_symbol_state_changed"
        /**
         * name, position and isPopular are put in as given next to the checked value; since each
         * call builds a new map, every call captures whatever isChecked holds at that moment.
         */
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "checked" to symbol.isChecked.value,
            "symbol_name" to symbol.name,
            "symbol_position" to position,
            "is_popular" to symbol.isPopular,
        )
    }

    /**
     * symbols is a single caller-built string, and how the list is joined is decided before this
     * event is created.
     */
    data class SetupSymbolsSave(
        val symbols: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_setup_symbols_saved"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "symbols" to symbols,
        )
    }

    /**
     * As with SetupSymbolStateChanged, `pattern.isSelected.value` is read live from the pattern at
     * access time.
     */
    data class SetupPatternStateChanged(
        val pattern: MarketPattern,
        val position: Int,
    ) : FeedEvent {
        override fun getName(): String = "feed_setup_pattern_state_changed"
        /**
         * id, title and the caller-supplied position are logged next to the selection state, which
         * is read through .value when the map is built.
         */
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "id" to pattern.id,
            "checked" to pattern.isSelected.value,
            "pattern_name" to pattern.title,
            "market_pattern_position" to position,
        )
    }

    /**
     * Both values are caller-built strings logged unchanged, under patterns and the camelCase key
     * patternsId.
     */
    data class SetupPatternsSave(
        val patterns: String,
        val patternsId: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_setup_patterns_saved"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "patterns" to patterns,
            "patternsId" to patternsId,
        )
    }

    /**
     * Records a test assignment under feed_ab_joined; both names are plain strings with no
     * validation.
     */
    data class AbGroupDefined(
        val testName: String,
        val groupName: String
    ) : FeedEvent {
        override fun getName(): String = "feed_ab_joined"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "test_name" to testName,
            "group" to groupName
        )
    }

    /**
     * channels is a single caller-built string logged unchanged.
     */
    data class ChannelsSaved(
        val channels: String
    ) : FeedEvent {
        override fun getName(): String = "feed_channels_saved"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "channels" to channels
        )
    }

    /**
     * id is stringified and logged under id, and isSubscribed uses a camelCase key, while
     * ChannelSubscriptionChanged logs an Int under channel_id and uses is_subscribed.
     */
    data class ChannelSaved(
        val id: Int,
        val isSubscribed: Boolean,
        val slug: String
    ) : FeedEvent {
        override fun getName(): String = "feed_channel_saved"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "id" to id.toString(),
            "isSubscribed" to isSubscribed,
            "slug" to slug
        )
    }

    /**
     * target is logged under target here, whereas OpenChannel logs its target under screen.
     */
    data class ChannelSubscriptionChanged(
        val channelId: Int,
        val isSubscribed: Boolean,
        val target: String,
    ) : FeedEvent {
        override fun getName(): String = "feed_channel_subscription_changed"
        override fun getParameters(): HashMap<String, Any> = hashMapOf(
            "channel_id" to channelId,
            "is_subscribed" to isSubscribed,
            "target" to target,
        )
    }
}
