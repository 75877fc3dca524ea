/*
 * A Malaysian user opens the bank checkout and taps its first button, and a
 * DepositInstructionFragment showing the bank-app step must then be found among all the manager's
 * fragments. The second test saves the activity's instance state into a Bundle and builds a new
 * activity from the same intent with that state. The instructions must come back on that new
 * activity.
 */
package app.deposit3

import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.payByBank
import testsupport.all
import testsupport.shows

/** Job 62: the checkout's instructions show, slide by slide, how to pay the transfer from the bank. */
@RunWith(RobolectricTestRunner::class)
class DepositInstructionFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theInstructionsShowTheFirstStep() {
        app.signedIn().countryCode = "MY"
        val main = app.start()
        app.payByBank(main).confirmationBinding.buttonFirst.performClick()
        assertTrue(app.idleUntil {
            all(main.supportFragmentManager).any { it is DepositInstructionFragment && it.view?.shows("Open your bank's app") == true }
        })
    }

    /** Job 62: a screen the system restores from its saved state (its process ended) shows the instructions again. */
    @Test
    fun theInstructionsShowAgainOnARestoredScreen() {
        app.signedIn().countryCode = "MY"
        val main = app.start()
        app.payByBank(main).confirmationBinding.buttonFirst.performClick()
        // The test waits for the view, not just the fragment, so the page is showing before its
        // state is saved.
        assertTrue(app.idleUntil { all(main.supportFragmentManager).any { it is DepositInstructionFragment && it.view != null } })
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, it) }
        val restored = Robolectric.buildActivity(AppActivityImpl::class.java, main.intent).setup(state)
        try {
            assertTrue(app.idleUntil {
                all(restored.get().supportFragmentManager).any { it is DepositInstructionFragment && it.view?.shows("Open your bank's app") == true }
            })
        } finally {
            // Closing in finally tears down the second activity even when the assertion fails.
            restored.close()
        }
    }
}
