package registration

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import app.prefs.UserPreferences
import com.lanrevex.countries.CountryActivity
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.R
import server.Backend
import testsupport.StandInApp
import testsupport.laidOut

/** Job 20: a signed-in user without a country is led from the start to the wizard, whose form saves country and phone and then goes on home. */
@RunWith(RobolectricTestRunner::class)
class RegistrationWizardFragmentTest {

    @get:Rule
    val app = StandInApp()

    /** A signed-in user without a country, started: the wizard's form once it shows its default country. */
    private fun openForm(user: Backend.User): Pair<AppActivityImpl, CreateUserFragment> {
        // Only the demo account, which the app trades in, so that home is the app's trading tab
        app.backend.accounts.removeAll { it.userId == user.id && !it.isDemo }
        UserPreferences.setToken(app.backend.newSession(user, null))
        val main = app.start()
        // The start loads the profile and, the registration being incomplete, routes to the wizard.
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is RegistrationWizardFragment })
        val wizard = main.supportFragmentManager.findFragmentById(R.id.container) as RegistrationWizardFragment
        assertTrue(app.idleUntil { (wizard.childFragmentManager.fragments.firstOrNull { it is CreateUserFragment } as? CreateUserFragment)?.binding?.addressInput?.text?.isNotEmpty() == true })
        return main to wizard.childFragmentManager.fragments.first { it is CreateUserFragment } as CreateUserFragment
    }

    private fun newUser() = app.backend.register(mapOf("email" to "trader@example.com", "password" to "secret12", "firstName" to "Ann", "lastName" to "Lee"))

    @Test
    fun theWizardCompletesTheProfile() {
        val user = newUser()
        val (main, form) = openForm(user)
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

    @Test
    fun aNumberTypedAfterPickingTheCountryIsKept() {
        val user = newUser()
        val (main, form) = openForm(user)
        // The country field opens the picker; searched and tapped, Kenya comes back to the form
        form.binding.addressInput.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(CountryActivity::class.java, request.intent).setup().get()
        assertTrue(app.idleUntil { picker.countries != null })
        picker.onQueryTextChange("Keny")
        picker.binding.recyclerView.laidOut()
        picker.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("+254", form.binding.etPhone.text.toString().trim())
        // The number typed key by key stays in the field and is saved with the country
        "712345678".forEach { form.binding.etPhone.append(it.toString()) }
        assertEquals("+254712345678", form.binding.etPhone.text.toString().filter { it != ' ' })
        form.binding.saveButton.performClick()
        assertTrue(app.idleUntil { user.countryCode == "KEN" })
        assertEquals("+254712345678", user.phone)
    }
}
