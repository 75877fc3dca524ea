package app.authentication.password

import app.auth.social2.clickLink
import app.auth.social2.openEmailPage
import app.auth.social2.page
import app.authentication.login.EmailSignInFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 25: "forgot password" on the log-in page sends a restore email to the address entered. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aUserAsksForARestoreEmail() {
        val user = app.backend.register(mapOf("email" to "trader@example.com", "password" to "secret12"))
        val main = app.start()
        clickLink(app.page<EmailSignInFragment>(app.openEmailPage(main, R.id.menu_login)).binding.txtForgotPass)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is ForgotPasswordFragment })
        val forgot = main.supportFragmentManager.findFragmentById(R.id.container) as ForgotPasswordFragment

        forgot.binding.etEmailRestore.setText(user.email)
        forgot.binding.btnRestorePassword.performClick()
        assertTrue(app.idleUntil { app.backend.restoreCodes.isNotEmpty() })
        assertEquals(listOf(user.id), app.backend.restoreCodes.values.toList())
    }
}
