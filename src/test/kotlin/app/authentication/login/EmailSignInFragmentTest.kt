package app.authentication.login

import android.text.method.PasswordTransformationMethod
import app.auth.social2.AuthPage
import app.auth.social2.openEmailPage
import app.auth.social2.page
import app.prefs.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp
import testsupport.atHome
import testsupport.field

/** Job 18: a registered user logs in with email and password from the start screen. */
@RunWith(RobolectricTestRunner::class)
class EmailSignInFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aUserLogsInWithEmailAndPassword() {
        val user = app.backend.register(mapOf("email" to "trader@example.com", "password" to "secret12", "firstName" to "Ann", "lastName" to "Lee", "countryCode" to "GB"))
        val main = app.start()
        val email = app.openEmailPage(main, R.id.menu_login)
        assertEquals(AuthPage.LOG_IN.ordinal, email.binding.pager.currentItem)
        val signIn = app.page<EmailSignInFragment>(email)

        // The user types into the fields by their captions; the password shows as dots
        field(signIn.requireView(), main.getString(R.string.str_email)).setText(user.email)
        val password = field(signIn.requireView(), main.getString(R.string.sign_up_password))
        assertTrue("the password shows as typed", password.transformationMethod is PasswordTransformationMethod)
        password.setText("secret12")
        signIn.binding.btnLogIn.performClick()
        assertTrue(app.idleUntil { app.backend.userBy(listOf(UserPreferences.getToken())) == user })
        // The app moves on to the signed-in home, with the user's profile and accounts
        assertTrue(app.atHome(main))
        assertEquals(user.email, main.viewModel.getProfile()?.email)
    }
}
