package app.auth.social

import app.auth.social2.ChooseAuthMethodFragment
import app.core.SocialProvider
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
import com.lanrevex.screens.AppActivityImpl
import testsupport.snackbarText
import testsupport.shown
import registration.CreateSocialUserFragment

/**
 * Jobs 21 and 22: the token Google's sign-in hands back (Play services don't run on the host, so
 * the test hands it in as the provider's helper does) signs in its account's user; a user new to
 * the backend is then asked to confirm the details, which completes the registration; a token the
 * provider does not know is refused with the server's message; one confirmed without a name gives it on the account form.
 */
@RunWith(RobolectricTestRunner::class)
class SocialInitiatorFragmentTest {

    @get:Rule
    val app = StandInApp()

    private fun signInWithGoogle(token: String, email: String?): ChooseAuthMethodFragment {
        email?.let { app.backend.socialAccounts["google:$token"] = it }
        val main = app.start()
        main.navigateToItem(R.id.menu_registration)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is ChooseAuthMethodFragment })
        val chooser = main.supportFragmentManager.findFragmentById(R.id.container) as ChooseAuthMethodFragment
        chooser.onTokenReceived(SocialProvider.GOOGLE, token)
        return chooser
    }

    @Test
    fun aGoogleAccountSignsItsUserIn() {
        val user = app.backend.register(mapOf("email" to "ann@example.com", "password" to "secret12", "firstName" to "Ann", "lastName" to "Lee", "countryCode" to "GB"))
        val main = signInWithGoogle("g-token", user.email).requireActivity() as AppActivityImpl
        assertTrue(app.idleUntil { user.language != null })
        assertEquals(user, app.backend.userBy(listOf(UserPreferences.getToken())))
        // The sign-in screens go, and the signed-in home shows
        assertTrue(app.atHome(main))
    }

    @Test
    fun aNewGoogleUserConfirmsTheDetails() {
        val chooser = signInWithGoogle("g-new", "new@example.com")
        val main = chooser.requireActivity()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is SocialSetupFragment })
        val confirm = main.supportFragmentManager.findFragmentById(R.id.container) as SocialSetupFragment
        assertEquals("new@example.com", confirm.binding.etEmail.text.toString())

        with(confirm.binding) {
            etFirstName.setText("Ann")
            etLastName.setText("Lee")
            etPassword.setText("secret12")
            submitButton.performClick()
        }
        val user = app.backend.users.single()
        assertTrue(app.idleUntil { user.id !in app.backend.oauthUnconfirmed })
        assertEquals("Lee", user.lastName)
        // The saved form goes: the profile loads again and the app moves on to what it asks for next
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.none { it is SocialSetupFragment } && main.supportFragmentManager.findFragmentById(R.id.container) != null })
        assertEquals("Lee", (main as AppActivityImpl).viewModel.getProfile()?.lastName)
    }

    @Test
    fun aNewUserWithoutANameGivesItOnTheAccountForm() {
        val main = signInWithGoogle("g-new", "new@example.com").requireActivity() as AppActivityImpl
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is SocialSetupFragment })
        (main.supportFragmentManager.findFragmentById(R.id.container) as SocialSetupFragment).binding.submitButton.performClick()
        assertTrue(app.idleUntil { main.shown<CreateSocialUserFragment>() != null })
        // The account form reads: its fields under their captions, its button with its word
        val form = main.shown<CreateSocialUserFragment>()!!.binding
        assertEquals(listOf(R.string.sign_up_first_name, R.string.sign_up_last_name).map(main::getString), listOf(form.tilFirstName.hint, form.tilLastName.hint).map { it.toString() })
        assertEquals(main.getString(R.string.buttons_next), form.submitButton.text.toString())
        form.etFirstName.setText("Ann")
        form.etLastName.setText("Lee")
        form.submitButton.performClick()
        assertTrue(app.idleUntil { app.backend.users.single().lastName == "Lee" })
    }

    @Test
    fun aTokenTheProviderDoesNotKnowShowsTheServersMessage() {
        val chooser = signInWithGoogle("g-unknown", null)
        assertTrue(app.idleUntil { snackbarText(chooser.requireView()) == "The provider does not know this token" })
        assertEquals("", UserPreferences.getToken())
    }
}
