/*
 * One Robolectric test for the password-restore activity. The activity is built directly with the
 * restore code as an intent extra, and its two fields are found by their captions. Passwords that
 * differ keep the button disabled. Once they match, the click stores the new password on the
 * backend user and the screen finishes.
 */
package com.lanrevex.screens.authentication.password

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.StandInApp
import testsupport.field

/** Job 26: the emailed restore code opens the screen; two matching passwords set the new one. */
@RunWith(RobolectricTestRunner::class)
class RestorePasswordActivityTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun matchingPasswordsSetTheNewPasswordAndCloseTheScreen() {
        val user = app.backend.register(mapOf("email" to "trader@example.com", "password" to "secret12"))
        val code = app.backend.requestRestore(user.email)
        app.start()
        // The code goes in the "code" extra, the same extra that the restore-link test reads from
        // the started intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), RestorePasswordActivity::class.java).putExtra("code", code)
        val screen = Robolectric.buildActivity(RestorePasswordActivity::class.java, intent).setup().get()

        // The bar has its arrow; the two fields are found by their captions and show dots
        assertNotNull("the bar has no arrow", screen.findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        val password = field(screen.window.decorView, screen.getString(R.string.trading_password_new))
        val repeat = field(screen.window.decorView, screen.getString(R.string.trading_password_repeat))
        assertTrue("the passwords show as typed", listOf(password, repeat).all { it.transformationMethod is PasswordTransformationMethod })
        val button = screen.findViewById<Button>(R.id.button)
        password.setText("better34")
        repeat.setText("better35")
        // Passwords that differ keep the button disabled, so nothing can be sent.
        assertFalse(button.isEnabled)
        repeat.setText("better34")
        button.performClick()
        assertTrue(app.idleUntil { screen.isFinishing })
        // The backend user object is read directly, so this sees the password that the request
        // set.
        assertEquals("better34", user.password)
    }
}
