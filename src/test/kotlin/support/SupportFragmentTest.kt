package support

import app.util2.IntercomChat
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.R
import testsupport.StandInApp
import testsupport.tapComposeButton

/** Job 109: the side menu's support item opens the support screen. */
@RunWith(RobolectricTestRunner::class)
class SupportFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSideMenuOpensTheSupportScreen() {
        app.signedIn()
        val main = app.start()
        main.selectMenuItem(R.id.nav_support)
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is SupportFragment && it.isResumed } })
    }

    /** On a device with no mail app, "Email support" leaves the screen up. */
    @Test
    fun theEmailButtonWithoutAMailAppKeepsTheScreen() {
        app.signedIn()
        val main = app.start()
        main.selectMenuItem(R.id.nav_support)
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is SupportFragment && it.isResumed } })
        val support = main.supportFragmentManager.fragments.first { it is SupportFragment }
        shadowOf(main.application).checkActivities(true)
        tapComposeButton(support.requireView(), support.getString(R.string.support_email))
        assertTrue(support.isResumed)
    }

    /**
     * Job 109: the start initialises Intercom, so "Chat with support" presents its messenger without
     * error (the SDK reaches no server here, and under Robolectric it keeps the application it was
     * first initialised with for the whole run, so the messenger's start is not seen by a later test).
     */
    @Test
    fun theStartInitialisesTheSupportChat() {
        app.signedIn()
        app.start()
        assertTrue(IntercomChat.startChat())
    }
}
