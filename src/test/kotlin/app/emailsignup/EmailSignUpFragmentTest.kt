package app.emailsignup

import app.auth.social2.openEmailPage
import app.auth.social2.page
import authentication.confirmation.ConfirmEmailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp
import testsupport.dynamicLink
import registration.RegistrationWizardFragment

/** Jobs 19 and 23: a guest signs up with email from the start screen, is asked to confirm the email, and its link confirms it; a refused field shows the server's message. */
@RunWith(RobolectricTestRunner::class)
class EmailSignUpFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aGuestSignsUpAndIsAskedToConfirmTheEmail() {
        val main = app.start()
        val signUp = app.page<EmailSignUpFragment>(app.openEmailPage(main, R.id.menu_registration))

        with(signUp.binding) {
            etFirstName.setText("Ann")
            etLastName.setText("Lee")
            etEmail.setText("new@example.com")
            etPassword.setText("secret12")
            submitButton.performClick()
        }
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is ConfirmEmailFragment })
        assertEquals(listOf("new@example.com"), app.backend.users.map { it.email })

        // Job 23: the link in the email confirms it; the session it makes loads, and the app moves on from the confirm-email screen to what the profile asks for next
        main.handleDeepLinkIntent(dynamicLink("https://lanrevex.page.link/oauth/confirm?code=${app.backend.confirmationCode(app.backend.users.single())}"))
        assertTrue(app.idleUntil { main.viewModel.getProfile()?.email == "new@example.com" && main.supportFragmentManager.findFragmentById(R.id.container) is RegistrationWizardFragment })
    }

    @Test
    fun aTooShortPasswordShowsTheServersMessageOnItsField() {
        val main = app.start()
        val signUp = app.page<EmailSignUpFragment>(app.openEmailPage(main, R.id.menu_registration))

        with(signUp.binding) {
            etFirstName.setText("Ann")
            etLastName.setText("Lee")
            etEmail.setText("new@example.com")
            etPassword.setText("abc")
            submitButton.performClick()
        }
        assertTrue(app.idleUntil { signUp.binding.tilPassword.error?.toString() == "The password must have at least 6 characters" })
        assertTrue(app.backend.users.isEmpty())
    }
}
