package registration

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import app.prefs.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 20: a signed-in user without a country is led from the start to the wizard, whose form saves country and phone and then goes on home. */
@RunWith(RobolectricTestRunner::class)
class RegistrationWizardFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theWizardCompletesTheProfile() {
        val user = app.backend.register(mapOf("email" to "trader@example.com", "password" to "secret12", "firstName" to "Ann", "lastName" to "Lee"))
        // Only the demo account, which the app trades in, so that home is the app's trading tab
        app.backend.accounts.removeAll { it.userId == user.id && !it.isDemo }
        UserPreferences.setToken(app.backend.newSession(user, null))
        val main = app.start()
        // The start loads the profile and, the registration being incomplete, routes to the wizard.
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is RegistrationWizardFragment })
        val wizard = main.supportFragmentManager.findFragmentById(R.id.container) as RegistrationWizardFragment
        assertTrue(app.idleUntil { (wizard.childFragmentManager.fragments.firstOrNull { it is CreateUserFragment } as? CreateUserFragment)?.binding?.addressInput?.text?.isNotEmpty() == true })
        val form = wizard.childFragmentManager.fragments.first { it is CreateUserFragment } as CreateUserFragment
        // The form shows, its phone begins with the country's calling code, and the line under the
        // fields is the agreement with its link, not an error.
        assertTrue(form.requireView().height > 0)
        assertTrue(Regex("\\+\\d+ ").matches(form.binding.etPhone.text.toString()))
        assertTrue((form.binding.tvDocumentCA.text as Spanned).getSpans(0, form.binding.tvDocumentCA.length(), ClickableSpan::class.java).isNotEmpty())

        // The Yes/No answers read under their question, the fields under their captions; Yes sends that the user traded.
        val answers = form.binding.optionGroup
        assertEquals(form.getString(R.string.traded_question), ((answers.parent as ViewGroup).getChildAt((answers.parent as ViewGroup).indexOfChild(answers) - 1) as TextView).text)
        assertEquals(listOf(R.string.sign_up_phone, R.string.date_of_birth).map(form::getString), listOf(form.binding.tlPhone.hint, form.binding.tlBirthday.hint).map { it.toString() })
        answers.children.first { (it as RadioButton).text == form.getString(R.string.yes) }.performClick()
        assertEquals(true, form.updateInfo.traded)

        form.binding.etPhone.setText("+12025550143")
        form.binding.saveButton.performClick()
        assertTrue(app.idleUntil { user.countryCode != null })
        assertEquals("12025550143", user.phone?.filter { it.isDigit() })
        // Registration complete, the app goes on home
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container).let { it != null && it !is RegistrationWizardFragment } })
    }
}
