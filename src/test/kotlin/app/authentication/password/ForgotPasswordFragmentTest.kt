/*
 * Exercises the forgot-password screen, reached from the link on the log-in page. A known email
 * makes the backend record a restore code for that user. An unknown email shows the server's
 * message in a snackbar and opens no dialog. Each test starts the app through the StandInApp rule
 * and uses idleUntil to wait for work that finishes later.
 */
package app.authentication.password

import app.auth.social2.clickLink
import app.auth.social2.openEmailPage
import app.auth.social2.page
import app.authentication.login.EmailSignInFragment
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import org.robolectric.shadows.ShadowDialog
import testsupport.StandInApp
import testsupport.field
import testsupport.snackbarText

/** Job 25: "forgot password" on the log-in page sends a restore email to the address entered, and says so only when it went. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordFragmentTest {

    @get:Rule
    val app = StandInApp()

    private fun openForgotPassword(main: AppActivityImpl): ForgotPasswordFragment {
        // Opens the email screen on its log-in tab, then taps the forgot link on its sign-in page.
        // The new fragment then takes the main container.
        clickLink(app.page<EmailSignInFragment>(app.openEmailPage(main, R.id.menu_login)).binding.txtForgotPass)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is ForgotPasswordFragment })
        return main.supportFragmentManager.findFragmentById(R.id.container) as ForgotPasswordFragment
    }

    @Test
    fun aUserAsksForARestoreEmail() {
        val user = app.backend.register(mapOf("email" to "trader@example.com", "password" to "secret12"))
        val main = app.start()
        val forgot = openForgotPassword(main)

        // The field is found by its caption, as the user sees it.
        field(forgot.requireView(), main.getString(R.string.str_email)).setText(user.email)
        forgot.binding.btnRestorePassword.performClick()
        assertTrue(app.idleUntil { app.backend.restoreCodes.isNotEmpty() })
        // Exactly one code was issued, and it maps to this user's id, so the request found the
        // account by its email.
        assertEquals(listOf(user.id), app.backend.restoreCodes.values.toList())
    }

    @Test
    fun anUnknownEmailGetsTheServersMessageAndNoSentDialog() {
        val main = app.start()
        val forgot = openForgotPassword(main)

        forgot.binding.etEmailRestore.setText("nobody@example.com")
        forgot.binding.btnRestorePassword.performClick()
        assertTrue(app.idleUntil { snackbarText(forgot.requireView()) == "No user has this email" })
        // No dialog was shown at all, so the sent confirmation appears only when the email went.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
