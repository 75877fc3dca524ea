package com.lanrevex.featuremanager.providers.firebase.flags

import featureflags2.FeatureFlag

/**
 * Feature flags offered via our firebase remote config
 *
 * @property key: to use for querying the value on firebase and the code
 * @property title: A friendly title for the feature
 * @property explanation: A friendly explanation of the feature
 * @property defaultValue: The default value of the feature
 */
enum class RemoteConfigFlag(
        override val key: String,
        override val title: String,
        val explanation: String,
        override val defaultValue: Boolean = false
    ):
    FeatureFlag {
    /**
     * Keys must match the remote config keys exactly. They are not derived from the constant
     * names.
     */
    PAYMENTS_FRAGMENT_NEW_DIALOG("payments_fragment_new_dialog", "New Payments Dialog", "Add refactored dialog to get rid of crashes with initialization and general technical improvement", false),
    /**
     * The key spelling "okhttps" differs from the constant name. Change it only together with the
     * remote entry.
     */
    OKHHTP_SSL_CRASH_FIX("okhttps_ssl_crash_fix", "Fix OkHTTP SSL requests", "Remove connections pool, allow all cypher/tls versions and add ping interval", false),
    FINAREA_REFACTORING_SUPPORTED("ab_finarea_refactoring_supported", "Finarea Refactoring Supported", "Finarea migration to MVVM architecture", true),
    FEED_ONBOARDING_ENABLED("feed_onboarding_enabled", "Feed onboarding enabled", "Show onboarding slides on feed screen", true),
    FEED_POST_SETUP_BANNER_ENABLED("feed_post_setup_banner_enabled", "Feed post setup banner enabled", "Show banner about setup on feed post screen", true),
    INCOMING_CALLS_AVAILABLE("incoming_calls_available", "Incoming calls to the application from CRM are available", "Allow incoming calls to the application from CRM", true),
    MODIFY_ORDER_ON_CHART_ENABLED("modify_order_on_chart_enabled", "Modifying order on OctaChart", "Able to support modify market and pending order on OctaChart", false),
    API_FLOW_MIGRATION("api_flow_migration", "API requests migration from RxJava to the Coroutines", "Migrate AIP to Coroutines Flow from RxJava", false),
    HIDE_MI("hide_mi", "Hide market insights", "Hide market insights", false),
    FEED_PATTERN_BUTTON_VISIBLE("feed_pattern_button_visible", "Feed pattern button test", "Show button select on pattern card", true),
    /**
     * The key ends in "channels" while the constant ends in "CHANNEL".
     */
    HIDE_SIDEBAR_SPACE_BLOCK_IF_NO_CHANNEL("hide_sidebar_space_block_if_no_channels", "Hide space block in side menu", "Hide space block in side menu if no subscribed channels", false),
    NEW_LOTS_PICKER_VIEW("new_lots_picker_view", "Enable LotsPicker compose view", "Using LotsPicker that is rewritten on Compose", true),
    OCTACHART_ENABLED("octachart_enabled", "Use OctaChart for chart", "Display OctaChart instead of old chart", true),
    /**
     * The key "two_touch_trading" has no "_enabled" suffix, unlike the constant name.
     */
    TWO_TOUCH_TRADING_ENABLED("two_touch_trading", "Two touch trading", "Trade operations require confirmation step", true);

    /**
     * Both helpers scan entries in declaration order.
     */
    companion object {
        /**
         * Finds a feature flag with [key] if it exists
         */
        fun getOrNull(key: String): RemoteConfigFlag? = RemoteConfigFlag.entries.firstOrNull { it.key == key }
        /**
         * Returns all the features available in [RemoteConfigFlag.entries] as a [Map] of key to default value
         */
        fun toMap(): Map<String, Boolean> {
            // Keys must stay unique. With a duplicate, associate keeps the later entry's default
            // while getOrNull returns the earlier one. For example, "hide_mi" maps to false and
            // "octachart_enabled" maps to true.
            return RemoteConfigFlag.entries.associate {
                it.key to it.defaultValue
            }
        }
    }
}
