/*
 * Robolectric tests for links that reach the app before or outside a signed-in session. The cases
 * are a password-restore dynamic link, a deferred link written to the deferred-deeplink
 * preferences after start, and a referral link on a fresh start. Each test starts the app through
 * the rule and polls with idleUntil for the started activity or the stored preference.
 */
package com.lanrevex.screens

import com.lanrevex.services.DeeplinkManager
import android.content.Context
import android.content.Intent
import app.auth.social2.ChooseAuthMethodFragment
import app.prefs.UserPreferences
import com.lanrevex.screens.authentication.password.RestorePasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.dynamicLink

/** Links that open the app: Firebase dynamic links and deferred links (jobs 13, 14). */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aPasswordRestoreLinkOpensTheRestoreScreen() {
        val user = app.backend.register(mapOf("email" to "ann@example.com", "password" to "secret12"))
        val code = app.backend.requestRestore(user.email)
        app.start(dynamicLink("https://lanrevex.page.link/password-restore/$code"))
        val application = shadowOf(RuntimeEnvironment.getApplication())
        var opened: Intent? = null
        assertTrue(app.idleUntil {
            // nextStartedActivity removes each started intent as it returns it. Keeping the first
            // restore intent in opened stops later polls from replacing it with another screen's
            // intent or with null.
            opened = opened ?: application.nextStartedActivity?.takeIf { it.component?.className == RestorePasswordActivity::class.java.name }
            opened != null
        })
        // The restore code reaches the screen as the "code" string extra.
        assertEquals(code, opened!!.getStringExtra("code"))
    }

    @Test
    fun aDeferredGoogleLinkWaitsForTheSignIn() {
        app.start()
        val link = DeeplinkManager.buildUri("app_deeplinks/menu_bonuses")
        // The preference is written only after start, so the app has to pick the link up while it
        // is running. The deferred link is then kept as the pending deeplink until sign-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)
            .edit().putString("deeplink", link.toString()).commit()
        assertTrue(app.idleUntil { UserPreferences.getDeeplink() == link })
    }

    @Test
    fun aReferralLinkOnAFreshInstallKeepsTheReferrerForTheSignUp() {
        val main = app.start(dynamicLink("https://lanrevex.page.link/?refid=48213"))
        // The refid query value is kept for the later sign-up, and a guest lands on the screen for
        // choosing an auth method.
        assertTrue(app.idleUntil { UserPreferences.getReferralId() == "48213" })
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is ChooseAuthMethodFragment } })
    }
}
