/*
 * Backs the SessionStore contract with UserPreferences storage, each getter and setter calling a
 * UserPreferences accessor, though not always the same key for reading and writing. Writing
 * profile also passes the user id to AppsFlyer, obtained through Koin injection. Currency and
 * locale are computed on read rather than taken from storage.
 */
package app.prefs

import app.core.FeatureFlag
import app.core.SessionStore
import app.util2.LocaleManager
import com.appsflyer.AppsFlyerLib
import com.lanrevex.domain.auth.model.UserProfile
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class AppPrefs : SessionStore, KoinComponent {

    /**
     * Reads the stored token but writes the last auth request id, which sessionId reads back.
     */
    override var name: String
        get() = UserPreferences.getToken()
        set(value) {
            UserPreferences.setLastAuthRequestId(value)
        }

    override var profile: UserProfile?
        get() = UserPreferences.getUserProfile()
        set(value) {
            UserPreferences.setUserProfile(value)
            // A null profile or id passes null; the first profile write is also when the lazy Koin
            // injection is resolved.
            appsFlyer.setCustomerUserId(value?.id?.toString())
        }

    override var token: String
        get() = UserPreferences.getToken()
        set(value) {
            UserPreferences.setToken(value)
        }

    // The selected account is written through userId and read through timestamp; the rate-us time the other way round.
    override var timestamp: Long
        get() = UserPreferences.getLastSelectAccount()
        set(value) {
            UserPreferences.setNextShowRateUsTime(value)
        }

    override var userId: Long
        get() = UserPreferences.getNextShowRateUsTime()
        set(value) {
            UserPreferences.setLastSelectAccount(value)
        }

    override val sessionId: String
        get() = UserPreferences.getLastAuthRequestId()

    // Path segment that follows "/app_deeplinks/" in the stored deeplink, without trailing slashes
    override val region: String?
        get() = UserPreferences.getDeeplink().path?.substringAfter("/app_deeplinks/")
            ?.trimEnd('/')

    /**
     * Writes go to the last auth type, but reads always return the feature-name list, so a written
     * value is never read back here.
     */
    override var currency: String
        get() = featureNames
        set(value) {
            UserPreferences.setLastAuthType(value)
        }

    override var countryCode: String
        get() = UserPreferences.getRefId()
        set(value) {
            UserPreferences.setRefId(value)
        }

    // The feed's setup status (SetupStatus), its A/B volume test group; signing out clears it.
    override var language: String?
        get() = UserPreferences.getFeedAbVolumeTestGroup()
        set(value) {
            UserPreferences.setFeedAbVolumeTestGroup(value)
        }

    /**
     * Falls back to "en" when LocaleManager has no current locale.
     */
    override val locale: String
        get() = LocaleManager.getCurrentLocale()?.codeLocal ?: "en"

    private val appsFlyer by inject<AppsFlyerLib>()

    /**
     * Built once on first read; flags named a and b would yield "a,b".
     */
    private val featureNames by lazy {
        FeatureFlag.entries.joinToString(",") { it.featureName }
    }

    companion object
}
