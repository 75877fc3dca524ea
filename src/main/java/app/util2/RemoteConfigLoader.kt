/*
 * Copies values from a Firebase Remote Config snapshot into the shared AppConfig2 object,
 * converting strings into lists, numbers, booleans and parsed JSON structures along the way. A few
 * base URLs can be overridden by JVM system properties. Several webview URLs are built from hosts
 * assigned earlier in the same call, so the order of assignments matters. A malformed shard,
 * domain or rate-us country value throws out of the method and leaves all later fields unassigned.
 * Only the satismetr settings catch their own errors and fall back to defaults, logging through
 * the injected crash reporter.
 */
package app.util2

import crash.CrashReporter
import app.rateus.RateUsByCountry
import app.rateus.ShowSatismetr
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import org.json.JSONArray
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject

object RemoteConfigLoader {

    /**
     * Resolved lazily through Koin on first use, which here is only the satismetr parse failure.
     */
    val logger2: CrashReporter by inject(CrashReporter::class.java)

    fun applyRemoteConfig(config: FirebaseRemoteConfig) {
        AppConfig2.fromVersionAvailability = config.getString("from_version_availability")
        // A set system property takes precedence over the remote value, even when the remote value
        // is non-empty.
        AppConfig2.mapiBaseUrl = System.getProperty("lanrevex.mapi.url") ?: config.getString("base_url")
        AppConfig2.feedApiUrl = System.getProperty("lanrevex.feed.url") ?: config.getString("feed_api_url")
        AppConfig2.realUrlFormat = config.getString("url_socket_real_template")
        AppConfig2.demoUrlFormat = System.getProperty("lanrevex.socket.demo.url") ?: config.getString("url_socket_demo_template")
        AppConfig2.eventsPath = config.getString("path_socket_events")
        AppConfig2.facadePath = config.getString("path_socket_facade")
        AppConfig2.sdkVersion = config.getString("version_json_rpc")
        // Each comma-separated name is trimmed before TradingApp.from converts it.
        AppConfig2.tradingApps = config.getString("blocked_trading_apps").splitNonEmpty(',')
            .map { TradingApp.from(it.trim()) }
        AppConfig2.platformLogTimings = config.getBoolean("platform_log_timings")
        AppConfig2.termsAccepted = config.getBoolean("show_our_offers")
        AppConfig2.cacheEnabled2 = config.getBoolean("show_menu_trading_tools")
        AppConfig2.dataSyncEnabled = config.getBoolean("show_menu_bonuses")
        AppConfig2.deepLinkUrl = config.getString("invite_friend_domain_prefix")
        AppConfig2.supportEmail = config.getString("support_email")
        AppConfig2.affiliateUrl = System.getProperty("lanrevex.cpa.url") ?: config.getString("cpa_base_url")
        AppConfig2.tradeUrl = config.getString("trade_webview_url")
        AppConfig2.mediaUrl = config.getString("images_url")
        // A trailing "/" is removed so the paths appended below start with exactly one slash.
        AppConfig2.webviewHost = config.getString("webview_url").trimEnd('/')
        AppConfig2.webviewBaseUrl = config.getString("pdf_url")
        AppConfig2.websiteUrl = config.getString("resource_url")
        AppConfig2.myWebviewHost = config.getString("my_webview_url").trimEnd('/')
        // Relies on myWebviewHost being assigned on the line above, not on webviewHost.
        AppConfig2.bonusesHowItWorksUrl = "%s/bonuses/how-it-works/".format(AppConfig2.myWebviewHost)
        // Only a path is stored here, unlike the neighbouring full URLs, so callers must prefix a
        // host themselves.
        AppConfig2.customerAgreementPath = "/company/customer-agreement-webview/"
        AppConfig2.marketingStatementUrl = "%s/company/marketing-statement-webview/".format(AppConfig2.webviewHost)
        AppConfig2.privacyPolicyUrl = "%s/privacy-policy-webview/".format(AppConfig2.webviewHost)
        AppConfig2.copyTradeConditionsUrl = "%s/copy-trade/web-view-conditions/".format(AppConfig2.webviewHost)
        AppConfig2.promoOffersUrl = "%s/promo-offer/get-offers/".format(AppConfig2.webviewHost)
        AppConfig2.deleteProfileUrl = "%s/delete-profile-webview/".format(AppConfig2.webviewHost)
        // Empty pieces are kept, so an empty remote value yields a list holding one empty string.
        AppConfig2.excludedCountries = config.getString("trade_and_win_domains").split(',').map { it.trim() }
        AppConfig2.cloudflareApiShieldEnabled =
            config.getString("use_cloudflare_api_shield").toBoolean()
        // Every piece must parse as an integer; an empty value or a stray space throws
        // NumberFormatException and aborts the rest of the method.
        AppConfig2.primaryIds = config.getString("shards_demo").split(',').map { it.toInt() }
        AppConfig2.retryCount = config.getString("try_demo_shard").toInt()
        // String.toBoolean yields true only for "true" in any letter case; anything else is false.
        AppConfig2.featureEnabled = config.getString("try_demo_available").toBoolean()
        AppConfig2.secondaryIds = config.getString("shards").split(',').map { it.toInt() }
        AppConfig2.peltedorToken = config.getString("peltedor_token")
        AppConfig2.premiumEnabled = config.getString("show_swaps").toBoolean()
        // Each key maps to an object whose "domain" field holds the host for that key.
        val domains = JSONObject(config.getString("local_domains"))
        // Each key overwrites any session entry already stored under the same key; the casts throw
        // if an entry has no string "domain".
        domains.keys().forEach { key ->
            AppConfig2.domainMap.sessions[key] =
                LocalDomain((domains.get(key) as JSONObject).get("domain") as String)
        }
        // Each array element must carry a string "country" and an integer "variant", otherwise a
        // JSONException ends the method.
        AppConfig2.accountTypes = JSONArray(config.getValue("rate_us_variant_by_country").asString()).let { jsonArray ->
            val items = mutableListOf<RateUsByCountry>()
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val country = jsonObject.getString("country")
                val variant = jsonObject.getInt("variant")
                items.add(
                    RateUsByCountry(country, variant)
                )
            }
            items
        }
        AppConfig2.debugEnabled = config.getBoolean("rate_us_toggle")
        AppConfig2.lastSyncTime = config.getLong("rate_us_popup_period")
        // Falls back to the default settings when the value cannot be parsed.
        AppConfig2.defaultItem = try {
            val jsonObject = JSONObject(config.getString("rate_us_show_satismetr"))
            val default = jsonObject.getBoolean("default")
            val jsonArray = jsonObject.getJSONArray("countriesExclude")
            val countriesExclude = mutableListOf<String>()
            for (i in 0 until jsonArray.length()) {
                val maybe = jsonArray.getString(i)
                countriesExclude.add(maybe)
            }
            ShowSatismetr(
                `default` = default,
                countriesExclude = countriesExclude
            )
        } catch (e: Exception) {
            // Logs an empty message when the exception carries none.
            logger2.log(e.message ?: "")
            // Falls back to ShowSatismetr's constructor defaults.
            ShowSatismetr()
        }


        AppConfig2.pushEnabled = config.getBoolean("is_intercom_enabled")
        AppConfig2.sdkApiKey = config.getString("intercom_api_key")
        AppConfig2.analyticsKey = config.getString("intercom_app_id")
        AppConfig2.chartWebviewUrl = config.getString("tradingchart_url")
        AppConfig2.ratesEnabled = config.getBoolean("loss_compensation_offer_visibility")
    }

}
