package app.dialogs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import accountcreation2.AccountTypeChooserFragment
import accountcreation2.WizardAgreementFragment
import accounts.AccountsPagesFragment
import android.view.View
import app.ui.binding.CardDetailBinding2
import app.ui.binding.PagerIndicatorBinding
import app.resources2.ResourceIds2
import app.util2.AppConfig2
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp

/**
 * Job 79: a South African user opening a real account reads the client agreements in the wizard
 * (each link opens its page in the agreements dialog) and opens the account once all three are accepted.
 */
@RunWith(RobolectricTestRunner::class)
class AgreementsDialogTest {

    @get:Rule
    val app = StandInApp()

    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun theWizardShowsTheCustomerAgreementAndOpensTheAccountOnceAllAreAccepted() {
        val user = app.signedIn().apply { countryCode = "ZAF" }
        val main = app.start()
        main.selectMenuItem(R.id.menu_accounts)
        val pages = { all(main.supportFragmentManager).filterIsInstance<AccountsPagesFragment>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { pages() != null })
        pages()!!.binding.btnAddAccount.performClick()
        val chooser = { all(main.supportFragmentManager).filterIsInstance<AccountTypeChooserFragment>().firstOrNull { it.view != null } }
        val types = { chooser()?.let { PagerIndicatorBinding.bind(it.requireView()).viewPager } }
        assertTrue(app.idleUntil { (types()?.childCount ?: 0) > 0 })
        CardDetailBinding2.bind(types()!!.getChildAt(0)).actionButton.performClick()
        val wizard = { all(main.supportFragmentManager).filterIsInstance<WizardAgreementFragment>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { wizard() != null })
        val form = wizard()!!.getBinding()
        assertEquals(View.VISIBLE, form.llZafAgreements.visibility)

        form.labelSix.performClick()
        val dialog = { all(main.supportFragmentManager).filterIsInstance<AgreementsDialog>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { dialog() != null })
        assertEquals(form.labelSix.context.getString(ResourceIds2.resId2131953545), dialog()!!.binding.title.text.toString())
        assertEquals(AppConfig2.webviewHost + AppConfig2.customerAgreementPath, shadowOf(dialog()!!.binding.webview).lastLoadedUrl)
        dialog()!!.binding.image.performClick()
        assertTrue(app.idleUntil { dialog() == null })

        // The account opens only once the three agreements are accepted.
        form.materialCheckBox.isChecked = true
        form.materialCheckBoxSecond.isChecked = true
        assertFalse(form.button.isEnabled)
        form.materialCheckBoxThird.isChecked = true
        form.button.performClick()
        assertTrue(app.idleUntil { app.backend.accountsOf(user).count { !it.isDemo } == 2 })
    }
}
