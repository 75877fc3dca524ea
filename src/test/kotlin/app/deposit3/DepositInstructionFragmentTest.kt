package app.deposit3

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanrevex.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.Ids
import testsupport.StandInApp
import testsupport.openDepositMethod
import testsupport.shows

/** Job 62: the checkout's instructions show, slide by slide, how to pay the transfer from the bank. */
@RunWith(RobolectricTestRunner::class)
class DepositInstructionFragmentTest {

    @get:Rule
    val app = StandInApp()

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun theInstructionsShowTheFirstStep() {
        app.signedIn().countryCode = "MY"
        val main = app.start()
        val form = app.openDepositMethod(main, "Online banking") as DepositBankDetailsFragment
        form.binding.emailInput.setText("50")
        form.requireView().findViewById<View>(Ids.X2).performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is DefaultDepositConfirmationFragment })
        (main.supportFragmentManager.findFragmentById(R.id.container) as DefaultDepositConfirmationFragment).confirmationBinding.buttonFirst.performClick()
        assertTrue(app.idleUntil {
            all(main.supportFragmentManager).any { it is DepositInstructionFragment && it.view?.shows("Open your bank's app") == true }
        })
    }
}
