/*
 * A GB user registered on the backend is marked for device checks and logs in through the email
 * page. The container must then switch to ValidateDeviceFragment2, whose view model loads the
 * user's email. The single emailed code passed to validateDevice should store a token that the
 * backend maps to the same user, and the signed-in home must show.
 */
package app.devicevalidation

import app.auth.social2.openEmailPage
import app.auth.social2.page
import app.authentication.login.EmailSignInFragment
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

/** Job 24: a log-in from a new device waits for the emailed code; the right code completes it. */
@RunWith(RobolectricTestRunner::class)
class ValidateDeviceFragment2Test {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theDeviceCodeCompletesTheLogIn() {
        val user = app.backend.register(mapOf("email" to "trader@example.com", "password" to "secret12", "firstName" to "Ann", "lastName" to "Lee", "countryCode" to "GB"))
        // Listing the id here makes the backend ask for a device code, so the log-in stops at the
        // check instead of finishing.
        app.backend.usersCheckingDevices += user.id
        val main = app.start()
        with(app.page<EmailSignInFragment>(app.openEmailPage(main, R.id.menu_login)).binding) {
            etEmail.setText(user.email)
            etPassword.setText("secret12")
            btnLogIn.performClick()
        }
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is ValidateDeviceFragment2 })
        val check = main.supportFragmentManager.findFragmentById(R.id.container) as ValidateDeviceFragment2
        assertTrue(app.idleUntil { check.viewModel.validateInfo != null })
        assertEquals(user.email, check.viewModel.validateInfo?.email)

        // deviceCodes must hold exactly one entry, since single() throws otherwise; the second
        // value of its pair is sent as the code.
        check.viewModel.validateDevice(app.backend.deviceCodes.values.single().second)
        assertTrue(app.idleUntil { UserPreferences.getToken().isNotEmpty() })
        assertEquals(user, app.backend.userBy(listOf(UserPreferences.getToken())))
        // The log-in screens go, and the signed-in home shows
        assertTrue(app.atHome(main))
    }
}
