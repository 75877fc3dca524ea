/*
 * Robolectric tests that start the main activity through the app rule and check where links lead
 * once a user is signed in. They cover a menu link given at start, a dialog link tapped inside a
 * web page, the status programme link, and email-confirmation links, both unused and already
 * spent. Each test first sets up state on the rule's backend or session and then starts the app.
 * It then polls with idleUntil until the expected fragment, preference or message appears, because
 * the screens load asynchronously on the main looper.
 */
package com.lanrevex.screens

import com.lanrevex.services.DeeplinkManager
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.bonuses2.BonusesFragment
import app.deals.DealsFragment
import app.webview.AbstractWebViewFragment
import com.lanrevex.R
import app.prefs.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import testsupport.StandInApp
import testsupport.atHome
import testsupport.dynamicLink
import app.userstatus.UserStatusListFragment
import testsupport.snackbarText

/** Menu, web-page dialog and email-confirmation links (jobs 10, 11, 16, 90). */
@RunWith(RobolectricTestRunner::class)
class DeepLinkAfterSignInTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aMenuLinkOpensItsScreenAfterTheSignedInStart() {
        app.signedIn()
        // The link is the ACTION_VIEW data of the launch intent, so it is handled during the
        // signed-in start itself and not while the app is already running.
        val main = app.start(Intent(Intent.ACTION_VIEW, DeeplinkManager.buildUri("app_deeplinks/menu_orders")))
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is DealsFragment } })
        // Once the link has been handled, the stored deeplink is reset to Uri.EMPTY, so a later
        // start does not replay it.
        assertEquals(Uri.EMPTY, UserPreferences.getDeeplink())
    }

    @Test
    fun aDialogLinkInAWebPageOpensThePromoCodeDialog() {
        app.signedIn()
        val main = app.start()
        main.selectMenuItem(R.id.nav_promo_codes)
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is BonusesFragment } })
        // single() fails the test if more than one bonuses screen has been added.
        main.supportFragmentManager.fragments.filterIsInstance<BonusesFragment>().single()
            .onOptionsItemSelected(RoboMenuItem(R.id.menu_actions_all_bonuses_tutorial))
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is AbstractWebViewFragment } })
        val page = main.supportFragmentManager.fragments.filterIsInstance<AbstractWebViewFragment>().single()
        val webView = page.requireView().findViewById<WebView>(R.id.web_view)
        // The user taps a link to the promo-code dialog in the page
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://lanrevex.example/app/dialog_promo_code/"))
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentByTag("promo_code_dialog") != null })
    }

    @Test
    fun theStatusProgrammeLinkOpensTheStatusTable() {
        app.signedIn()
        val main = app.start(Intent(Intent.ACTION_VIEW, DeeplinkManager.buildUri("app_deeplinks/menu_user_status_list")))
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is UserStatusListFragment })
    }

    @Test
    fun anEmailConfirmationLinkSignsTheUserIn() {
        val user = app.backend.register(mapOf("email" to "ann@example.com", "password" to "secret12", "firstName" to "Ann", "lastName" to "Lee", "countryCode" to "GB"))
        val main = app.start(dynamicLink("https://lanrevex.page.link/oauth/confirm?code=${app.backend.confirmationCode(user)}"))
        // Sign-in is proven when the stored token, looked up on the backend, gives back the same
        // user that was registered.
        assertTrue(app.idleUntil { app.backend.userBy(listOf(UserPreferences.getToken())) == user })
        // The session it made loads as a start's would: the home with the profile and accounts
        assertTrue(app.atHome(main))
        assertEquals(user.email, main.viewModel.getProfile()?.email)
    }

    @Test
    fun aSpentConfirmationLinkShowsTheServersMessage() {
        val user = app.backend.register(mapOf("email" to "ann@example.com", "password" to "secret12"))
        val code = app.backend.confirmationCode(user)
        // Confirming once here uses up the code, so the link below carries a code that has already
        // been spent.
        app.backend.confirmEmail(code, null)
        val main = app.start(dynamicLink("https://lanrevex.page.link/oauth/confirm?code=$code"))
        assertTrue(app.idleUntil { snackbarText(main.window.decorView) == "The link is no longer valid" })
        // A spent link stores no session token.
        assertEquals("", UserPreferences.getToken())
    }
}
