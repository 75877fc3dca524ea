package com.lanrevex.screens

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialogs.ThemedBottomSheetDialog
import app.auth.social2.AuthPage
import app.auth.social2.ChooseAuthMethodFragment
import app.auth.social2.clickLink
import app.launch.LaunchScreenFragment
import app.platform.MainPlatformFragment
import app.prefs.UserPreferences
import auth.EmailAuthFragment
import com.lanrevex.App
import com.lanrevex.R
import com.lanrevex.network.api.models.trading_accounts.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import server.Backend
import testsupport.StandInApp
import testsupport.all
import testsupport.atHome
import testsupport.laidOut
import testsupport.shown
import testsupport.tapComposeButton
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's start, as the launcher runs it: the splash screen waits for the app's loading,
 * then opens the main screen, which comes up with its drawer, toolbar and tabs.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSplashScreenOpensTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()

        // The splash screen goes on once the remote configuration has been applied.
        val deadline = System.currentTimeMillis() + 10_000
        while (!splash.get().isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(splash.get().isFinishing)

        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AppActivityImpl::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(AppActivityImpl::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.toolbarLayout.isShown || main.toolbarLayout.visibility == android.view.View.VISIBLE)
        assertEquals(4, main.binding.bottomNavigation.menu.size())
    }

    @Test
    fun aGuestStartShowsTheLaunchScreenWhoseLogInOpensTheChooser() {
        val main = app.start()
        // Job 3: a guest lands on the launch screen; its log-in button opens the chooser on the log-in page
        val launch = main.supportFragmentManager.findFragmentById(R.id.container) as LaunchScreenFragment
        tapComposeButton(launch.requireView(), main.getString(R.string.log_in))
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is ChooseAuthMethodFragment })
        clickLink((main.supportFragmentManager.findFragmentById(R.id.container) as ChooseAuthMethodFragment).binding.txtEmail)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is EmailAuthFragment })
        assertEquals(AuthPage.LOG_IN.ordinal, (main.supportFragmentManager.findFragmentById(R.id.container) as EmailAuthFragment).binding.pager.currentItem)
    }

    @Test
    fun aStartOnAnAccountTradedInAnExternalAppShowsTheTradingScreenWithoutOfferingTheApp() {
        // Job 2: the MT4 account picked last time trades in MetaTrader, which the start does not offer (only a tap on the tab does)
        val user = app.signedIn()
        UserPreferences.setLastSelectAccount(app.backend.openAccount(user, Backend.REAL_LABEL, "mt4", "USD", 100, false, 0).number)
        val main = app.start()
        assertTrue(app.atHome(main))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is MainPlatformFragment)
    }

    @Test
    fun aSignedInStartLoadsTheProfileAndAccounts() {
        val user = app.signedIn()
        val main = app.start()

        // The session resumes: the profile's email is kept and the user's accounts are loaded, one picked.
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount() != null })
        assertEquals(user.email, RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_data", 0).getString(UserPreferences.getEmailKey(), ""))
        val numbers = app.backend.accountsOf(user).map { it.number }
        assertEquals(numbers, main.viewModel.getTradingAccounts()?.map { it.accountNumber })

        // Jobs 1, 4: the start ends on the home screen (not the sign-up chooser), with no trading-app sheet over it
        assertTrue(app.atHome(main))
        // The side menu is the signed-in user's: what the app handles for them (the calculator, 54, and the charts, 55, among them), and no sign-in or registration
        val menu = main.binding.navigation.menu
        for (id in listOf(R.id.nav_logout, R.id.nav_settings, R.id.nav_deposit, R.id.nav_transactions_history, R.id.nav_verification_documents,
                R.id.nav_tutorial_bonus, R.id.nav_promo_codes, R.id.nav_referral, R.id.nav_webinars, R.id.nav_drawer_calendar,
                R.id.nav_calculator_results, R.id.nav_charts, R.id.nav_support, R.id.nav_help, R.id.nav_language_settings, R.id.nav_copy_trade)) {
            assertTrue(main.resources.getResourceEntryName(id), menu.findItem(id)?.isVisible == true)
        }
        assertTrue(listOf(R.id.menu_login, R.id.menu_registration, R.id.nav_sign_in, R.id.nav_sign_in_top).none { menu.findItem(it) != null })

        // Job 2: every tab shows its icon and its word from the app's strings, not only the selected one
        val tabs = mapOf(R.id.bottom_feed to R.string.feed_tab_first, R.id.bottom_trading to R.string.feed_tab_second,
            R.id.bottom_orders to R.string.feed_tab_third, R.id.bottom_accounts to R.string.feed_tab_fourth)
        for ((id, word) in tabs) {
            assertTrue(main.binding.bottomNavigation.menu.findItem(id).icon != null)
            assertTrue(main.getString(word), main.binding.bottomNavigation.findViewById<View>(id).showsWord(main.getString(word)))
        }

        // Job 2: a tap on the trading tab for the external-app (MT5) account offers its apps once, in rows with the icon beside the label
        main.binding.bottomNavigation.selectedItemId = R.id.bottom_trading
        assertTrue(app.idleUntil { main.shown<ThemedBottomSheetDialog>() != null })
        assertEquals(1, all(main.supportFragmentManager).count { it is ThemedBottomSheetDialog })
        val row = main.shown<ThemedBottomSheetDialog>()!!.binding.tradingAppContainer.getChildAt(0).laidOut()
        assertTrue(row.findViewById<View>(R.id.avatar).right <= row.findViewById<View>(R.id.name_text).left)

        // The header shows the number of the account in the trading session (the in-app OTR account, once picked).
        val otr = main.viewModel.getTradingAccounts()!!.single { it.platform == Platform.OTR }.also { main.viewModel.selectAccount(it) }
        assertTrue(app.idleUntil { main.findViewById<TextView>(R.id.tv_toolbar_account_number).text.toString() == otr.accountNumber.toString() })
    }

    @Test
    fun theSideMenuAsksANewUserToActivateTheirLevel() {
        // A new user's plan is neither activated nor levelled: the header's block shown for that reads the invitation
        app.signedIn()
        val main = app.start()
        assertTrue(app.idleUntil {
            main.binding.navigation.getHeaderView(0)?.findViewById<View>(R.id.block_user_not_activated_without_status)
                ?.let { it.visibility == View.VISIBLE && it.findViewById<TextView>(R.id.title).text == main.getString(R.string.UserStatusMenuController_activate_level) } == true
        })
    }

    /** Whether this view, or one in it, is a text on screen that reads [word]. */
    private fun View.showsWord(word: String): Boolean =
        this is TextView && isShown && text.toString() == word || this is ViewGroup && (0 until childCount).any { getChildAt(it).showsWord(word) }
}
