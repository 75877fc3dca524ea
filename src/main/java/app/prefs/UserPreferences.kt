/*
 * Keeps the app's persisted user and session state in one private SharedPreferences file, each
 * value reached through a get/set pair bound to its own key. Primitives and string sets are stored
 * natively, while filters, profiles, tokens and maps are turned into JSON text by Gson or
 * kotlinx.serialization and parsed back on read, with a parse failure giving null or a fixed
 * fallback. Every write goes through apply(), so the in-memory map changes at once and the disk
 * write follows in the background. Two collaborators come lazily from Koin: a
 * CleanerPolicyCallback told when the locale changes, and a TradingAppSelector given a reader and
 * a writer of the default-platform set kept here. The properties and alias functions at the end
 * route to the same getters and setters, so both entry styles share the same keys.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import app.economiccalendar.filter.EconomicCalendarFilter
import app.call.AccessToken
import app.cleanup.CleanerPolicy
import app.cleanup.CleanerPolicyCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrevex.App
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.model.PromoPopupDisplayedMap
import com.lanrevex.model.UserLocale
import com.lanrevex.network.api.models.education.request.Filter
import com.lanrevex.network.api.models.market_insights.FilterSymbol
import app.deals.DealCategory
import java.util.Date
import java.util.HashSet
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Holds no copy of any stored value: each getter reads the preferences at call time, so a write by
 * one caller is seen by the next read anywhere. The only cached state is the two lazily resolved
 * Koin objects further down.
 */
object UserPreferences {

    /**
     * Writes under a key the caller picks, into the same file as every constant below, so passing
     * one of those key texts overwrites that value. getEmailKey hands out a key that no function
     * here writes, so text under it can only arrive through a writer such as this one.
     */
    fun putString(key: String, value: String) {
        getPreferences().edit().putString(key, value).apply()
    }

    private const val LAST_AUTH_REQUEST_ID = "last_auth_request_id"
    fun setLastAuthRequestId(value: String) {
        val editor = getPreferences().edit()
        editor.putString(LAST_AUTH_REQUEST_ID, value).apply()
    }

    fun getLastAuthRequestId(): String {
        val prefs = getPreferences()
        // An absent key already gives the "" default; the elvis only narrows the platform String?
        // to String. Storing an empty string therefore reads back the same as never storing one.
        return prefs.getString(LAST_AUTH_REQUEST_ID, "") ?: ""
    }

    private const val LAST_AUTH_TYPE = "last_auth_type"
    fun setLastAuthType(value: String) {
        val editor = getPreferences().edit()
        editor.putString(LAST_AUTH_TYPE, value).apply()
    }

    fun getLastAuthType(): String {
        val prefs = getPreferences()
        return prefs.getString(LAST_AUTH_TYPE, "") ?: ""
    }

    /**
     * The session token. clearSessionData removes this key by its literal text, after which
     * getToken and getAuthToken return "".
     */
    private const val TOKEN = "token"
    fun setToken(value: String) {
        val editor = getPreferences().edit()
        editor.putString(TOKEN, value).apply()
    }

    fun getToken(): String {
        val prefs = getPreferences()
        return prefs.getString(TOKEN, "") ?: ""
    }

    private const val LAST_SELECT_ACCOUNT = "last_select_account"
    fun setLastSelectAccount(value: Long) {
        val editor = getPreferences().edit()
        editor.putLong(LAST_SELECT_ACCOUNT, value).apply()
    }

    fun getLastSelectAccount(): Long {
        val prefs = getPreferences()
        // 0L doubles as the no-account-selected value, and is what clearSessionData leaves behind.
        return prefs.getLong(LAST_SELECT_ACCOUNT, 0L)
    }

    private const val IS_NEED_WEBINAR_INDICATOR = "is_need_webinar_indicaror"
    fun setNeedWebinarIndicator(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(IS_NEED_WEBINAR_INDICATOR, value).apply()
    }

    fun getNeedWebinarIndicator(): Boolean {
        val prefs = getPreferences()
        // Defaults vary per flag: this one, the risk notice, launch screen, offer action, rate-us,
        // USA user creation, external trading help and checklist bonus read true until set, while
        // the tutorial, offer, stepped-deposit, click, trading, store, bonus-advantages and
        // soft-update flags read false.
        return prefs.getBoolean(IS_NEED_WEBINAR_INDICATOR, true)
    }

    private const val IS_NEED_SHOW_RISKS = "is_need_show_risks"
    fun setNeedShowRisks(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(IS_NEED_SHOW_RISKS, value).apply()
    }

    fun getNeedShowRisks(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(IS_NEED_SHOW_RISKS, true)
    }

    private const val TUTORIAL_SHOWN = "is_tutorial_shown"
    fun setTutorialShown(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(TUTORIAL_SHOWN, value).apply()
    }

    fun getTutorialShown(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(TUTORIAL_SHOWN, false)
    }

    private const val LAUNCH_SCREEN_AVAILABLE = "is_launch_screen_available"
    fun setLaunchScreenAvailable(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(LAUNCH_SCREEN_AVAILABLE, value).apply()
    }

    fun getLaunchScreenAvailable(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(LAUNCH_SCREEN_AVAILABLE, true)
    }

    private const val OFFER_AVAILABLE = "is_offer_available"
    fun setOfferAvailable(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(OFFER_AVAILABLE, value).apply()
    }

    fun getOfferAvailable(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(OFFER_AVAILABLE, false)
    }

    private const val SHOWING_OFFER_ACTION = "is_showing_offer_action"
    fun setShowingOfferAction(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(SHOWING_OFFER_ACTION, value).apply()
    }

    fun getShowingOfferAction(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(SHOWING_OFFER_ACTION, true)
    }

    private const val STEPPED_DEPOSIT_FLOW_IS_SUPPORTED = "is_stepped_deposit_flow_supported"
    fun setSteppedDepositFlowSupported(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(STEPPED_DEPOSIT_FLOW_IS_SUPPORTED, value).apply()
    }

    fun getSteppedDepositFlowSupported(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(STEPPED_DEPOSIT_FLOW_IS_SUPPORTED, false)
    }

    /**
     * Stored under the text "is_click_sent"; the clickSent property below reads and writes the
     * same key.
     */
    private const val SESSION_CLICK_SENT = "is_click_sent"
    fun setClickSent(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(SESSION_CLICK_SENT, value).apply()
    }

    fun getClickSent(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(SESSION_CLICK_SENT, false)
    }

    private const val CHART_TIMEFRAME = "chart_timeframe"
    fun setChartTimeframe(value: Int) {
        val editor = getPreferences().edit()
        editor.putInt(CHART_TIMEFRAME, value).apply()
    }

    fun getChartTimeframe(): Int {
        val prefs = getPreferences()
        // 0 is returned when no timeframe was ever stored.
        return prefs.getInt(CHART_TIMEFRAME, 0)
    }

    private const val CHART_SETTINGS = "chart_settings"
    fun setChartSettings(value: String) {
        val editor = getPreferences().edit()
        editor.putString(CHART_SETTINGS, value).apply()
    }

    fun getChartSettings(): String {
        val prefs = getPreferences()
        // Falls back to "{}", an empty JSON object, whenever the key is missing, which includes
        // after clearChartSettings, clearTempUserAndChart or clearSessionData removed it.
        return prefs.getString(CHART_SETTINGS, "{}") ?: "{}"
    }

    fun clearChartSettings() {
        val editor = getPreferences().edit()
        editor.remove(CHART_SETTINGS).apply()
    }

    private const val OPEN_DEALS_PATH = "open_deals_path"
    fun setOpenDealsPath(value: DealCategory?) {
        val editor = getPreferences().edit()
        // Stores the category's code rather than the value itself. A null category passes null to
        // putString, which SharedPreferences treats as removing the key, so the getter then
        // returns null.
        editor.putString(OPEN_DEALS_PATH, value?.code).apply()
    }

    fun getOpenDealsPath(): DealCategory? {
        val prefs = getPreferences()
        val value = prefs.getString(OPEN_DEALS_PATH, null)
        // The code is mapped back through DealCategory.fromCode; a missing key returns null before
        // fromCode is reached.
        return value?.let { DealCategory.fromCode(it) }
    }

    private const val MARKET_INSIGHTS_PATH = "market_insights_path"
    fun setMarketInsightsPath(value: String?) {
        val editor = getPreferences().edit()
        editor.putString(MARKET_INSIGHTS_PATH, value).apply()
    }

    fun getMarketInsightsPath(): String? {
        val prefs = getPreferences()
        return prefs.getString(MARKET_INSIGHTS_PATH, null)
    }

    private const val MARKET_INSIGHTS_FILTER_SYMBOLS = "market_insights_filter_symbols"
    fun setMarketInsightsFilterSymbols(value: List<FilterSymbol>?) {
        val editor = getPreferences().edit()
        // Gson turns a null list into the text "null", which the getter parses back to null.
        editor.putString(MARKET_INSIGHTS_FILTER_SYMBOLS, Gson().toJson(value)).apply()
    }

    /**
     * Decoding needs a TypeToken because the List's element type is erased at runtime; with only a
     * List class literal Gson could not know to build FilterSymbol elements.
     */
    fun getMarketInsightsFilterSymbols(): List<FilterSymbol>? {
        val prefs = getPreferences()
        return try {
            // A missing key gives "", for which Gson's fromJson returns null; unparseable stored
            // text throws and the catch turns that into null too, so callers cannot tell absent
            // from corrupt.
            Gson().fromJson(
                prefs.getString(MARKET_INSIGHTS_FILTER_SYMBOLS, ""), object :
                    TypeToken<List<FilterSymbol>>() {}.type
            )
        } catch (e: Exception) {
            null
        }
    }

    private const val MARKET_INSIGHTS_FILTER_SETTINGS = "market_insights_filter_settings"
    fun setMarketInsightsFilterSettings(value: Set<Int>?) {
        val editor = getPreferences().edit()
        // For example setOf(3, 5) is stored as "[3,5]"; the getter reads it back through a
        // TypeToken of Set<Int>.
        editor.putString(MARKET_INSIGHTS_FILTER_SETTINGS, Gson().toJson(value)).apply()
    }

    fun getMarketInsightsFilterSettings(): Set<Int>? {
        val prefs = getPreferences()
        return try {
            Gson().fromJson(
                prefs.getString(MARKET_INSIGHTS_FILTER_SETTINGS, ""), object : TypeToken<Set<Int>>() {}.type
            )
        } catch (e: Exception) {
            null
        }
    }

    private const val ECONOMIC_CALENDAR_FILTER_SETTINGS = "economic_calendar_filter_settings"
    fun setEconomicCalendarFilterSettings(value: EconomicCalendarFilter?) {
        val editor = getPreferences().edit()
        editor.putString(ECONOMIC_CALENDAR_FILTER_SETTINGS, Gson().toJson(value)).apply()
    }

    fun getEconomicCalendarFilterSettings(): EconomicCalendarFilter? {
        val prefs = getPreferences()
        return try {
            // EconomicCalendarFilter is not generic, so its class literal is enough for Gson here,
            // as with Filter and PromoPopupDisplayedMap below.
            Gson().fromJson(
                prefs.getString(ECONOMIC_CALENDAR_FILTER_SETTINGS, ""), EconomicCalendarFilter::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    private const val WEBINARS_FILTER_SETTINGS = "webinars_filter_settings"
    fun setWebinarsFilterSettings(value: Filter?) {
        val editor = getPreferences().edit()
        editor.putString(WEBINARS_FILTER_SETTINGS, Gson().toJson(value)).apply()
    }

    fun getWebinarsFilterSettings(): Filter? {
        val prefs = getPreferences()
        return try {
            Gson().fromJson(
                prefs.getString(WEBINARS_FILTER_SETTINGS, ""), Filter::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    private const val FIREBASE_TOKEN = "firebaseToken"
    fun setFirebaseToken(value: String) {
        val editor = getPreferences().edit()
        editor.putString(FIREBASE_TOKEN, value).apply()
    }

    fun getFirebaseToken(): String {
        val prefs = getPreferences()
        return prefs.getString(FIREBASE_TOKEN, "") ?: ""
    }

    private const val REF_ID = "ref_id"
    fun setRefId(value: String) {
        val editor = getPreferences().edit()
        editor.putString(REF_ID, value).apply()
    }

    fun getRefId(): String {
        val prefs = getPreferences()
        return prefs.getString(REF_ID, "") ?: ""
    }

    private const val PROMO_ACTION_POPUP_DISPLAYED = "promo_action_popup_displayed"
    fun setPromoActionPopupDisplayed(value: PromoPopupDisplayedMap?) {
        val editor = getPreferences().edit()
        editor.putString(PROMO_ACTION_POPUP_DISPLAYED, Gson().toJson(value)).apply()
    }

    fun getPromoActionPopupDisplayed(): PromoPopupDisplayedMap? {
        val prefs = getPreferences()
        return try {
            Gson().fromJson(
                prefs.getString(PROMO_ACTION_POPUP_DISPLAYED, ""), PromoPopupDisplayedMap::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    private const val TRADING_SCREEN_PAGE_INDEX = "trading_screen_page_index"
    fun setTradingScreenPageIndex(value: Int) {
        val editor = getPreferences().edit()
        editor.putInt(TRADING_SCREEN_PAGE_INDEX, value).apply()
    }

    fun getTradingScreenPageIndex(): Int {
        val prefs = getPreferences()
        return prefs.getInt(TRADING_SCREEN_PAGE_INDEX, 0)
    }

    private const val DEFAULT_PLATFORMS = "select_default_platform"
    fun setSelectDefaultPlatform(value: Set<String>) {
        // Stored as a native string set, not JSON. DefaultPlatformsSaver below writes through
        // here, so the trading app selector and direct callers share this one key.
        getPreferences().edit().putStringSet(
            DEFAULT_PLATFORMS, value
        ).apply()
    }

    fun getSelectDefaultPlatform(): Set<String> {
        val prefs = getPreferences()
        return try {
            // getStringSet throws ClassCastException if the key holds a value of another type;
            // that case and an absent key both yield an empty set. On success the set handed back
            // is the one SharedPreferences keeps in memory, so it is not a private copy to modify.
            prefs.getStringSet(DEFAULT_PLATFORMS, emptySet()) ?: emptySet()
        } catch (e: ClassCastException) {
            emptySet()
        }
    }

    private const val LOCAL_STORY_SEGMENTS = "local_story_segments"
    fun setLocalStorySegments(value: Set<String>) {
        getPreferences().edit().putStringSet(
            LOCAL_STORY_SEGMENTS, value
        ).apply()
    }

    fun getLocalStorySegments(): Set<String> {
        val prefs = getPreferences()
        return try {
            prefs.getStringSet(LOCAL_STORY_SEGMENTS, emptySet()) ?: emptySet()
        } catch (e: ClassCastException) {
            emptySet()
        }
    }

    private const val FEED_SLUG = "feed_slug"
    fun setFeedSlug(value: String?) {
        // Passing null removes the key, and the getter then returns null.
        getPreferences().edit().putString(FEED_SLUG, value).apply()
    }

    fun getFeedSlug(): String? {
        val prefs = getPreferences()
        return prefs.getString(FEED_SLUG, null)
    }

    private const val FEED_AB_VOLUME_TEST_GROUP = "feed_ab_volume_test_group"
    fun setFeedAbVolumeTestGroup(value: String?) {
        getPreferences().edit().putString(FEED_AB_VOLUME_TEST_GROUP, value).apply()
    }

    fun getFeedAbVolumeTestGroup(): String? {
        val prefs = getPreferences()
        return prefs.getString(FEED_AB_VOLUME_TEST_GROUP, null)
    }

    private const val LINK_TEMP_USER = "link_temp_user"
    fun setLinkTempUser(value: Boolean) {
        getPreferences().edit().putBoolean(LINK_TEMP_USER, value).apply()
    }

    /**
     * The temporary-user keys are literal strings repeated in clearTempUser and
     * clearTempUserAndChart, so a key change has to be made in every place that names them.
     */
    fun getTempUserId(): Int = getPreferences().getInt("tempUserID", 0)
    fun setTempUserId(id: Int) {
        getPreferences().edit().putInt("tempUserID", id).apply()
    }

    fun getTempUserToken(): String = getPreferences().getString("tempUserToken", "") ?: ""
    fun setTempUserToken(token: String) {
        getPreferences().edit().putString("tempUserToken", token).apply()
    }

    fun clearTempUser() {
        // Both keys go in one edit and one apply, so they leave the in-memory map together and no
        // reader sees the token without the id or the reverse.
        getPreferences().edit().remove("tempUserToken").remove("tempUserID").apply()
    }

    fun clearTempUserAndChart() {
        // Same as clearTempUser plus "chart_settings", the text of CHART_SETTINGS, after which
        // getChartSettings returns "{}".
        getPreferences().edit().remove("tempUserToken").remove("tempUserID").remove("chart_settings")
            .apply()
    }

    fun clearSessionData() {
        // The literals are the texts of TOKEN, CHART_SETTINGS and LAST_SELECT_ACCOUNT; afterwards
        // getToken gives "", getChartSettings "{}" and getLastSelectAccount 0L. The temporary-user
        // keys, profile and username are left as they are.
        getPreferences().edit().remove("token").remove("chart_settings").remove("last_select_account")
            .apply()
    }

    private const val ACCESS_TOKEN = "calls_access_token"
    fun setCallsAccessToken(value: AccessToken?) {
        val editor = getPreferences().edit()
        // The nullable serializer lets a null token be written as the JSON text "null".
        val array = Json.encodeToString(AccessToken.serializer().nullable, value)
        editor.putString(ACCESS_TOKEN, array).apply()
    }

    fun getCallsAccessToken(): AccessToken? {
        val preferences = getPreferences()
        return try {
            // When nothing is stored the "{}" text is decoded instead; any exception from decoding
            // either stored or fallback text is caught and returns null.
            Json.decodeFromString<AccessToken?>(
                preferences.getString(
                    ACCESS_TOKEN, "{}"
                ) ?: "{}"
            )
        } catch (e: Exception) {
            null
        }
    }

    private const val CANCELED_UPDATES = "canceled_updates"
    fun setCanceledUpdates(value: UpdateInfo) {
        val editor = getPreferences().edit()
        // Encoded with the serializer kotlinx.serialization finds for UpdateInfo through the
        // reified type argument.
        val array = Json.encodeToString<UpdateInfo>(value)
        editor.putString(CANCELED_UPDATES, array).apply()
    }

    fun getCanceledUpdates(): UpdateInfo {
        val prefs = getPreferences()
        return try {
            // The default "{}" is non-null, so the !! only narrows the type. Any decoding
            // exception returns UpdateInfo(-1, Date(0)), Date(0) being the Unix epoch, so this
            // getter always yields a value.
            Json.decodeFromString<UpdateInfo>(
                prefs.getString(
                    CANCELED_UPDATES, "{}"
                )!!
            )
        } catch (e: Exception) {
            UpdateInfo(-1, Date(0))
        }
    }

    private const val NEXT_SHOW_RATE_US_TIME = "next_show_rate_us_time"
    fun setNextShowRateUsTime(value: Long) {
        val editor = getPreferences().edit()
        editor.putLong(NEXT_SHOW_RATE_US_TIME, value).apply()
    }

    fun getNextShowRateUsTime(): Long {
        val prefs = getPreferences()
        // 0L when never set.
        return prefs.getLong(NEXT_SHOW_RATE_US_TIME, 0L)
    }

    private const val SHOW_RATE_US = "show_rate_us"
    fun setShowRateUs(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(SHOW_RATE_US, value).apply()
    }

    fun getShowRateUs(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(SHOW_RATE_US, true)
    }

    private const val SHOW_TRADING = "show_trading"
    fun setShowTrading(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(SHOW_TRADING, value).apply()
    }

    fun getShowTrading(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(SHOW_TRADING, false)
    }

    private const val SHOW_STORE = "show_store"
    fun setShowStore(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(SHOW_STORE, value).apply()
    }

    fun getShowStore(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(SHOW_STORE, false)
    }

    private const val SHOW_BONUS_ADVANTAGES = "show_bonus_advantages"
    fun setShowBonusAdvantages(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(SHOW_BONUS_ADVANTAGES, value).apply()
    }

    fun getShowBonusAdvantages(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(SHOW_BONUS_ADVANTAGES, false)
    }

    private const val USER_CREATION_USA_SHOWING = "user_creation_usa_showing"
    fun setUserCreationUsaShowing(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(USER_CREATION_USA_SHOWING, value).apply()
    }

    fun getUserCreationUsaShowing(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(USER_CREATION_USA_SHOWING, true)
    }

    private const val EXTERNAL_TRADING_HELP_SHOWING = "show_external_trading_help"
    fun setShowExternalTradingHelp(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(EXTERNAL_TRADING_HELP_SHOWING, value).apply()
    }

    fun getShowExternalTradingHelp(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(EXTERNAL_TRADING_HELP_SHOWING, true)
    }

    private const val SHOW_CHECKLIST_BONUS = "show_checklist_bonus"
    fun setShowChecklistBonus(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(SHOW_CHECKLIST_BONUS, value).apply()
    }

    fun getShowChecklistBonus(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(SHOW_CHECKLIST_BONUS, true)
    }

    private const val SHOW_SOFT_UPDATE = "show_soft_update"
    fun setShowSoftUpdate(value: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(SHOW_SOFT_UPDATE, value).apply()
    }

    fun getShowSoftUpdate(): Boolean {
        val prefs = getPreferences()
        return prefs.getBoolean(SHOW_SOFT_UPDATE, false)
    }

    private const val DEIVICE_COUNTRY = "device_country"
    fun setDeviceCountry(value: String) {
        val editor = getPreferences().edit()
        editor.putString(DEIVICE_COUNTRY, value).apply()
    }

    fun getDeviceCountry(): String {
        val prefs = getPreferences()
        return prefs.getString(DEIVICE_COUNTRY, "") ?: ""
    }

    private const val PREFERENCE_LOCALE = "preference_locale"
    fun setPreferenceLocale(value: UserLocale?) {
        val editor = getPreferences().edit()
        // The locale is written before the callback runs; apply() updates the in-memory map at
        // once, so anything the callback reads through getPreferenceLocale already sees the new
        // value.
        editor.putString(PREFERENCE_LOCALE, Gson().toJson(value)).apply()
        // Reading settingsManager here resolves the CleanerPolicyCallback from Koin on first use,
        // so Koin must be started before the first locale change.
        settingsManager.onCleanerPolicy(CleanerPolicy.LANGUAGE)
    }

    fun getPreferenceLocale(): UserLocale? {
        val prefs = getPreferences()
        return try {
            // A missing key gives "", which Gson parses to null; unreadable text is caught and
            // also gives null.
            Gson().fromJson(prefs.getString(PREFERENCE_LOCALE, ""), UserLocale::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private const val PREVIOUS_DOWNLOADED_FILE_ID = "previous_downloaded_file_id"
    fun setPreviousDownloadedFileId(value: Long) {
        val editor = getPreferences().edit()
        editor.putLong(PREVIOUS_DOWNLOADED_FILE_ID, value).apply()
    }

    fun getPreviousDownloadedFileId(): Long {
        val prefs = getPreferences()
        return prefs.getLong(PREVIOUS_DOWNLOADED_FILE_ID, 0)
    }

    private const val EMAIL = "email"
    /**
     * Only the key text is exposed; no getter or setter here stores under it.
     */
    fun getEmailKey(): String = EMAIL

    private const val USER_PROFILE = "userProfile"
    fun setUserProfile(value: UserProfile?) {
        // With the nullable serializer, a null profile is written as the text "null".
        val encoded =
            Json.encodeToString(UserProfile.serializer().nullable, value)

        getPreferences().edit().putString(USER_PROFILE, encoded).apply()
    }

    fun getUserProfile(): UserProfile? {
        // Decoding uses the non-null serializer, so a stored "null" and the "" of a missing key
        // both fail inside runCatching and end as null, the same as corrupt text.
        val value = getPreferences().getString(USER_PROFILE, "") ?: ""
        return runCatching {
            Json.decodeFromString(
                UserProfile.serializer(),
                value
            )
        }.getOrNull()
    }

    private const val USER_NAME = "username"
    fun setUsername(name: String) {
        val editor = getPreferences().edit()
        editor.putString(USER_NAME, name).apply()
    }

    fun getUsername(): String {
        val prefs = getPreferences()
        return prefs.getString(USER_NAME, "") ?: ""
    }

    private const val DEEPLINK = "deeplink"
    fun setDeeplink(uri: Uri) {
        // The Uri is kept as its string form and rebuilt by Uri.parse on read.
        getPreferences().edit().putString(DEEPLINK, uri.toString()).apply()
    }

    fun getDeeplink(): Uri {
        val prefs = getPreferences()
        // A missing key gives "", and Uri.parse of that yields an empty Uri rather than null.
        val uri = prefs.getString(DEEPLINK, "")
        return Uri.parse(uri)
    }

    private const val DEEPLINK_FEED_CHANNELS = "deeplink_feed_channels"
    fun setDeeplinkFeedChannels(value: Boolean?) {
        // A null value removes the key instead of storing a placeholder, so the getter can tell no
        // value apart from a stored false.
        if (value != null) {
            val editor = getPreferences().edit()
            editor.putBoolean(DEEPLINK_FEED_CHANNELS, value).apply()
        } else {
            val editor = getPreferences().edit()
            editor.remove(DEEPLINK_FEED_CHANNELS).apply()
        }
    }

    fun getDeeplinkFeedChannels(): Boolean? {
        val prefs = getPreferences()
        // contains decides presence, so an absent key returns null and the false default of
        // getBoolean is never what absence produces.
        return if (prefs.contains(DEEPLINK_FEED_CHANNELS)) {
            prefs.getBoolean(DEEPLINK_FEED_CHANNELS, false)
        } else {
            null
        }
    }

    private const val DEEPLINK_FEED_CHANNEL_ID = "deeplink_feed_channel_id"
    fun setDeeplinkFeedChannelId(value: Int?) {
        // Same three-state scheme as the feed-channels flag: null removes the key, and the getter
        // returns null while the key is absent.
        if (value != null) {
            val editor = getPreferences().edit()
            editor.putInt(DEEPLINK_FEED_CHANNEL_ID, value).apply()
        } else {
            val editor = getPreferences().edit()
            editor.remove(DEEPLINK_FEED_CHANNEL_ID).apply()
        }
    }

    fun getDeeplinkFeedChannelId(): Int? {
        val prefs = getPreferences()
        return if (prefs.contains(DEEPLINK_FEED_CHANNEL_ID)) {
            // The 0 default is not used for an absent key, since contains already sent that case
            // to null.
            prefs.getInt(DEEPLINK_FEED_CHANNEL_ID, 0)
        } else {
            null
        }
    }

    private const val DEEPLINK_WEBINAR_SLUG = "deeplink_webinar_slug"
    fun setDeeplinkWebinarSlug(value: String?) {
        // null removes the key, but the getter's default is "", so after clearing it reads back as
        // an empty string, not null, unlike getFeedSlug; the tag and giveaway slug below behave
        // the same way.
        getPreferences().edit().putString(DEEPLINK_WEBINAR_SLUG, value).apply()
    }

    fun getDeeplinkWebinarSlug(): String? {
        val prefs = getPreferences()
        return prefs.getString(DEEPLINK_WEBINAR_SLUG, "")
    }

    private const val DEEPLINK_WEBINAR_TAG = "deeplink_webinar_tag"
    fun setDeeplinkWebinarTag(value: String?) {
        getPreferences().edit().putString(DEEPLINK_WEBINAR_TAG, value).apply()
    }

    fun getDeeplinkWebinarTag(): String? {
        val prefs = getPreferences()
        return prefs.getString(DEEPLINK_WEBINAR_TAG, "")
    }

    private const val DEEPLINK_GIVEAWAY_SLUG = "deeplink_giveaway_slug"
    fun setDeeplinkGiveawaySlug(value: String?) {
        getPreferences().edit().putString(DEEPLINK_GIVEAWAY_SLUG, value).apply()
    }

    fun getDeeplinkGiveawaySlug(): String? {
        val prefs = getPreferences()
        return prefs.getString(DEEPLINK_GIVEAWAY_SLUG, "")
    }

    fun getFavInstrument(): HashSet<String>? {
        // Get, set and clear share the literal key "my_fav_instrument". Passing null to
        // setFavInstrument removes the key, like clearFavInstrument, and this getter then returns
        // the new empty HashSet given as default.
        return getPreferences().getStringSet("my_fav_instrument", HashSet<String>()) as HashSet<String>?
    }

    fun setFavInstrument(set: HashSet<String>?) {
        getPreferences().edit().putStringSet("my_fav_instrument", set).apply()
    }

    fun clearFavInstrument() {
        getPreferences().edit().remove("my_fav_instrument").apply()
    }

    private const val GIVEAWAYS_WINNERS = "giveaways_winners"
    fun setGiveawaysWinners(value: HashSet<String>?) {
        val editor = getPreferences().edit()
        // Stored as a Gson JSON array, not as a native string set like the favourites.
        editor.putString(GIVEAWAYS_WINNERS, Gson().toJson(value)).apply()
    }

    fun getGiveawaysWinners(): HashSet<String>? {
        val prefs = getPreferences()
        return try {
            Gson().fromJson(
                prefs.getString(GIVEAWAYS_WINNERS, ""), HashSet<String>().javaClass
            )
        } catch (e: Exception) {
            null
        }
    }

    fun getPreferences(): SharedPreferences {
        // Every accessor comes through here. Android keeps one SharedPreferences instance per file
        // name within a process, so repeated calls return the same object instead of reopening the
        // file; App.instance has to be set before the first call.
        return App.instance.getSharedPreferences("sp_user_data", Context.MODE_PRIVATE)
    }

    // Resolved through Koin with a reader and a writer of the default platforms as parameters.
    private val PLATFORM_STORE_LAZY = lazy {
        // This runs only at first access of platformStore, after the object initializer has set
        // PlatformStoreDefinition, which is declared further down; GlobalContext.get() throws if
        // Koin has not been started by then.
        val koin = GlobalContext.get()
        koin.get<TradingAppSelector>(parameters = PlatformStoreDefinition)
    }

    /**
     * Resolved on first read of settingsManager, which setPreferenceLocale triggers.
     */
    private val SETTINGS_MANAGER_LAZY = lazy { GlobalContext.get().get<CleanerPolicyCallback>() }

    val settingsManager: CleanerPolicyCallback by SETTINGS_MANAGER_LAZY

    private val PlatformStoreDefinition: () -> ParametersHolder = {
        parametersOf(DefaultPlatformsSupplier, DefaultPlatformsSaver)
    }

    private val DefaultPlatformsSupplier: () -> Set<String> = {
        getSelectDefaultPlatform()
    }

    private val DefaultPlatformsSaver: (Iterable<String>) -> Unit = { apps ->
        setSelectDefaultPlatform(apps.toSet())
    }

    /**
     * Delegates to the lazy above, so every reference, including getTradingAppPreferences and
     * tradingAppSettings, returns the one instance resolved at first access.
     */
    val platformStore: TradingAppSelector by PLATFORM_STORE_LAZY

    /**
     * The stored values above as properties, for the callers that read and write them so. The
     * accessors take other JVM names, since getX and setX are the functions they call.
     */
    var clickSent: Boolean
        /**
         * Each accessor calls its function on every use and has no backing field, so reads always
         * reflect the latest apply.
         */
        @JvmName("clickSentValue") get() = getClickSent()
        @JvmName("clickSentUpdate") set(value) = setClickSent(value)
    var tempUserId: Int
        @JvmName("tempUserIdValue") get() = getTempUserId()
        @JvmName("tempUserIdUpdate") set(value) = setTempUserId(value)
    var callsAccessToken: AccessToken?
        @JvmName("callsAccessTokenValue") get() = getCallsAccessToken()
        @JvmName("callsAccessTokenUpdate") set(value) = setCallsAccessToken(value)
    var canceledUpdates: UpdateInfo
        /**
         * Like getCanceledUpdates, this never yields null: bad or missing data reads as
         * UpdateInfo(-1, Date(0)).
         */
        @JvmName("canceledUpdatesValue") get() = getCanceledUpdates()
        @JvmName("canceledUpdatesUpdate") set(value) = setCanceledUpdates(value)
    var deeplinkFeedChannelId: Int?
        @JvmName("deeplinkFeedChannelIdValue") get() = getDeeplinkFeedChannelId()
        @JvmName("deeplinkFeedChannelIdUpdate") set(value) = setDeeplinkFeedChannelId(value)
    var deeplinkFeedChannels: Boolean?
        @JvmName("deeplinkFeedChannelsValue") get() = getDeeplinkFeedChannels()
        @JvmName("deeplinkFeedChannelsUpdate") set(value) = setDeeplinkFeedChannels(value)
    var deeplinkWebinarSlug: String?
        @JvmName("deeplinkWebinarSlugValue") get() = getDeeplinkWebinarSlug()
        @JvmName("deeplinkWebinarSlugUpdate") set(value) = setDeeplinkWebinarSlug(value)
    var deeplinkWebinarTag: String?
        @JvmName("deeplinkWebinarTagValue") get() = getDeeplinkWebinarTag()
        @JvmName("deeplinkWebinarTagUpdate") set(value) = setDeeplinkWebinarTag(value)
    var deviceCountry: String
        @JvmName("deviceCountryValue") get() = getDeviceCountry()
        @JvmName("deviceCountryUpdate") set(value) = setDeviceCountry(value)
    var feedSlug: String?
        @JvmName("feedSlugValue") get() = getFeedSlug()
        @JvmName("feedSlugUpdate") set(value) = setFeedSlug(value)
    var economicCalendarFilterSettings: EconomicCalendarFilter?
        @JvmName("economicCalendarFilterSettingsValue") get() = getEconomicCalendarFilterSettings()
        @JvmName("economicCalendarFilterSettingsUpdate") set(value) = setEconomicCalendarFilterSettings(value)
    var marketInsightsFilterSettings: Set<Int>?
        @JvmName("marketInsightsFilterSettingsValue") get() = getMarketInsightsFilterSettings()
        @JvmName("marketInsightsFilterSettingsUpdate") set(value) = setMarketInsightsFilterSettings(value)
    var marketInsightsFilterSymbols: List<FilterSymbol>?
        @JvmName("marketInsightsFilterSymbolsValue") get() = getMarketInsightsFilterSymbols()
        @JvmName("marketInsightsFilterSymbolsUpdate") set(value) = setMarketInsightsFilterSymbols(value)
    var shouldShowUpdateDialog: Boolean
        /**
         * Backed by the show_soft_update key, the same value getShowSoftUpdate and
         * setShowSoftUpdate use.
         */
        @JvmName("shouldShowUpdateDialogValue") get() = getShowSoftUpdate()
        @JvmName("shouldShowUpdateDialogUpdate") set(value) = setShowSoftUpdate(value)
    var showBonusAdvantages: Boolean
        @JvmName("showBonusAdvantagesValue") get() = getShowBonusAdvantages()
        @JvmName("showBonusAdvantagesUpdate") set(value) = setShowBonusAdvantages(value)
    var showExternalTradingHelp: Boolean
        @JvmName("showExternalTradingHelpValue") get() = getShowExternalTradingHelp()
        @JvmName("showExternalTradingHelpUpdate") set(value) = setShowExternalTradingHelp(value)
    var showRateUs: Boolean
        @JvmName("showRateUsValue") get() = getShowRateUs()
        @JvmName("showRateUsUpdate") set(value) = setShowRateUs(value)
    var tradingScreenPageIndex: Int
        @JvmName("tradingScreenPageIndexValue") get() = getTradingScreenPageIndex()
        @JvmName("tradingScreenPageIndexUpdate") set(value) = setTradingScreenPageIndex(value)
    var userProfile: UserProfile?
        @JvmName("userProfileValue") get() = getUserProfile()
        @JvmName("userProfileUpdate") set(value) = setUserProfile(value)
    var localStorySegments: Set<String>
        @JvmName("localStorySegmentsValue") get() = getLocalStorySegments()
        @JvmName("localStorySegmentsUpdate") set(value) = setLocalStorySegments(value)

    /**
     * Alias functions over the getters above; they read the same keys, so for example getAuthToken
     * returns "" after clearSessionData.
     */
    fun getAuthToken(): String = getToken()
    fun getLastLogin(): String = getUsername()
    /** The temporary demo user's token: set while a try-demo platform can be resumed. */
    fun getDemoPlatform(): String = getTempUserToken()
    fun isOfferAvailable(): Boolean = getOfferAvailable()
    fun getPromoPopupDisplayedMap(): PromoPopupDisplayedMap? = getPromoActionPopupDisplayed()
    fun getReferralId(): String = getRefId()
    fun setReferralId(value: String) = setRefId(value)

    /**
     * Returns the same lazily resolved selector as platformStore and tradingAppSettings, so the
     * first call to any of the three triggers the Koin lookup.
     */
    fun getTradingAppPreferences(): TradingAppSelector = platformStore

    val tradingAppSettings: TradingAppSelector
        get() = platformStore
}
