package app.auth.social2

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanrevex.screens.AppActivityImpl
import auth.EmailAuthFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 17: a guest's start screen offers email, Google and Facebook; the email link opens sign-up. */
@RunWith(RobolectricTestRunner::class)
class ChooseAuthMethodFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aGuestChoosesEmailAndGetsTheSignUpPage() {
        val main = app.start()
        main.navigateToItem(R.id.menu_registration)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is ChooseAuthMethodFragment })
        val chooser = main.supportFragmentManager.findFragmentById(R.id.container) as ChooseAuthMethodFragment
        assertTrue(chooser.binding.btnGoogle.isShown && chooser.binding.btnFacebook.isShown)

        clickLink(chooser.binding.txtEmail)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is EmailAuthFragment })
        val email = main.supportFragmentManager.findFragmentById(R.id.container) as EmailAuthFragment
        assertEquals(AuthPage.SIGN_UP.ordinal, email.binding.pager.currentItem)
    }
}

/** From the start screen (the menu item given), the email link: the email page with its sign-up and log-in tabs. */
fun StandInApp.openEmailPage(main: AppActivityImpl, itemId: Int): EmailAuthFragment {
    main.navigateToItem(itemId)
    assertTrue(idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is ChooseAuthMethodFragment })
    clickLink((main.supportFragmentManager.findFragmentById(R.id.container) as ChooseAuthMethodFragment).binding.txtEmail)
    assertTrue(idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is EmailAuthFragment })
    return main.supportFragmentManager.findFragmentById(R.id.container) as EmailAuthFragment
}

/** The page's fragment of the type given, once it is resumed. */
inline fun <reified F : Fragment> StandInApp.page(email: EmailAuthFragment): F {
    assertTrue(idleUntil { email.childFragmentManager.fragments.any { it is F && it.isResumed } })
    return email.childFragmentManager.fragments.first { it is F } as F
}

/** Taps the first link of a text view, as the user does. */
fun clickLink(view: TextView) {
    val text = view.text as Spanned
    text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(view)
}
