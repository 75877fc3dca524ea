/*
 * Wraps the Intercom SDK for support chat. initialize sets it up, loginUser and logoutUser switch
 * between identified and unidentified users, startChat opens the messages space, and
 * handlePushMessage2 forwards push handling. Each SDK call is wrapped so that a failure is logged
 * and reported as an intercom_chat_error analytics event naming the function, instead of
 * propagating. Every method except handlePushMessage2 does nothing when AppConfig2.pushEnabled is
 * false.
 */
package app.util2

import analytics.Analytics
import android.app.Application
import android.util.Log
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.model.user.fullName
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration

object IntercomChat {

    fun initialize(application: Application) {
        if (AppConfig2.pushEnabled.not()) return
        try {
            Intercom.initialize(
                application = application,
                apiKey = AppConfig2.sdkApiKey,
                appId = AppConfig2.analyticsKey
            )
            Intercom.setLogLevel(Log.VERBOSE)
            Log.i("IntercomChat", "init success")
        } catch (ex: Throwable) {
            Analytics.logEvent(
                "intercom_chat_error",
                hashMapOf("message" to ex.message.toString(), "function" to "init")
            )
            Log.e("IntercomChat", "init error: $ex")
        }
    }

    fun loginUser(profile: UserProfile?) {
        if (AppConfig2.pushEnabled.not()) return
        try {
            // Logging out first means each call starts from a fresh session, whether it ends
            // identified or unidentified.
            Intercom.client().logout()
            // A null profile or an empty user hash falls back to an anonymous user rather than an
            // identified one.
            if (profile == null || profile.intercomAndroidUserHash.isEmpty()) {
                Intercom.client().loginUnidentifiedUser()
            } else {
                val languageZh = "zh"
                val languageCn = "zh-cn"
                // Only the exact code "zh" is rewritten to "zh-cn"; for example, "en" or "zh-tw"
                // pass through unchanged.
                val mobileLanguageString = if (profile.mobileLanguage == languageZh)
                    languageCn
                else profile.mobileLanguage
                val userAttributes = UserAttributes.Builder()
                    .withName(profile.fullName)
                    .withEmail(profile.email)
                    .withUserId(profile.id.toString())
                    .withPhone(profile.phone)
                    .withLanguageOverride(mobileLanguageString)
                    .build()
                // The hash is set before the identified login it goes with.
                Intercom.client().setUserHash(profile.intercomAndroidUserHash)
                val registration = Registration.create()
                    .withUserId(profile.id.toString())
                    .withUserAttributes(userAttributes)
                // The login result arrives asynchronously in LoginStatusCallback, outside this try
                // block.
                Intercom.client().loginIdentifiedUser(registration, LoginStatusCallback())
            }
        } catch (ex: Throwable) {
            Analytics.logEvent(
                "intercom_chat_error",
                hashMapOf("message" to ex.message.toString(), "function" to "loginUser")
            )
            Log.e("IntercomChat", "loginUser error: $ex")
        }
    }

    /**
     * Alias that delegates straight to loginUser.
     */
    fun login(profile: UserProfile?) = loginUser(profile)

    fun logoutUser() {
        if (AppConfig2.pushEnabled.not()) return
        try {
            Intercom.client().logout()
            // Logout always ends with an unidentified user logged in, as loginUser does for
            // missing profiles.
            Intercom.client().loginUnidentifiedUser()
            Log.i("IntercomChat", "success logout")
        } catch (ex: Throwable) {
            Analytics.logEvent(
                "intercom_chat_error",
                hashMapOf("message" to ex.message.toString(), "function" to "logoutUser")
            )
            Log.e("IntercomChat", "logoutUser error: $ex")
        }
    }

    fun handlePushMessage2() {
        try {
            Intercom.client().handlePushMessage()
        } catch (ex: Throwable) {
            Analytics.logEvent(
                "intercom_chat_error",
                hashMapOf("message" to ex.message.toString(), "function" to "handlePushMessage")
            )
            Log.e("IntercomChat", "handle push message error: $ex")
        }
    }

    /**
     * Returns true only when presenting did not throw; disabled push or an Exception gives false.
     * Unlike the other methods it catches only Exception, so an Error propagates.
     */
    fun startChat(): Boolean {
        if (AppConfig2.pushEnabled.not()) return false
        try {
            Intercom.client().present(space = IntercomSpace.Messages)
            Log.i("IntercomChat", "chat start success")
            return true
        } catch (ex: Exception) {
            Analytics.logEvent(
                "intercom_chat_error",
                hashMapOf("message" to ex.message.toString(), "function" to "startChat")
            )
            Log.e("IntercomChat", "start chat error: $ex")
        }
        return false
    }

    /**
     * Failures are reported under function loginUser, matching synchronous login errors.
     */
    private class LoginStatusCallback : IntercomStatusCallback {
        override fun onFailure(intercomError: IntercomError) {
            Analytics.logEvent(
                "intercom_chat_error",
                hashMapOf("message" to intercomError.toString(), "function" to "loginUser")
            )
            Log.e("IntercomChat", "failure login $intercomError")
        }

        override fun onSuccess() {
            Log.i("IntercomChat", "success login")
        }
    }
}
