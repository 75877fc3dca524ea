/*
 * Walks a completed deposit through to a taken bonus. The backend holds a signed-in user with a
 * confirmed 100.00 deposit on the real account. The side menu opens the list of available bonuses,
 * the row's button opens the bonus form, and its 20% option is picked. A verified user who accepts
 * the rules gets the bonus and a 120.00 balance. An unverified user gets a verification dialog
 * instead, and no bonus is recorded.
 */
package app.bonuses2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.MessageDialog
import app.resources2.ResourceIds2
import app.ui.binding.AvailableBonusItemBinding
import app.ui.binding.RadioItemBinding
import com.lanrevex.R
import com.lanrevex.databinding.FragmentBonusesAvailableBinding
import com.lanrevex.databinding.FragmentGetBonusBinding
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import screens.bonuses.pages.AvailableBonusFragment
import server.Backend
import testsupport.StandInApp
import testsupport.laidOut
import testsupport.all
import testsupport.shown

/** Job 81: a completed deposit offers a bonus; the user picks its percent, accepts the rules and takes it (once verified). */
@RunWith(RobolectricTestRunner::class)
class GetBonusFragmentTest {

    @get:Rule
    val app = StandInApp()

    /** The list's first row, laid out as on a phone screen. */
    private fun firstRow(recycler: RecyclerView): View? {
        // A RecyclerView creates view holders only once it is measured and laid out; without
        // laidOut the lookup would find no row.
        return recycler.laidOut().findViewHolderForAdapterPosition(0)?.itemView
    }

    /** Opens the bonus of a confirmed deposit of 100 USD to the user's real account from the side menu, with its 20% option picked. */
    private fun openBonusForm(main: AppActivityImpl, depositId: Long): FragmentGetBonusBinding {
        main.selectMenuItem(R.id.nav_tutorial_bonus)
        // This is a lambda rather than a value, so each call looks the page up again while it
        // loads.
        val list = {
            main.shown<AvailableBonusFragment>()
                ?.let { FragmentBonusesAvailableBinding.bind(it.requireView()).recyclerView }
        }
        assertTrue(app.idleUntil { list()?.adapter?.itemCount == 1 })
        val row = AvailableBonusItemBinding.bind(firstRow(list()!!)!!)
        assertEquals("D$depositId", row.depositIdText.text.toString())
        row.getBonusButton.performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is GetBonusFragment })
        val form = (main.supportFragmentManager.findFragmentById(R.id.container) as GetBonusFragment).viewBinding as FragmentGetBonusBinding
        // Each child of the form's layout is one radio option. options[1] is 20% of the 100.00
        // deposit, which is 20.00.
        val options = (0 until form.layout.childCount).map { RadioItemBinding.bind(form.layout.getChildAt(it)) }
        assertEquals("20.00 (20%)", options[1].badgeText.text.toString())
        options[1].contentLayout.performClick()
        return form
    }

    /**
     * Requests 100_00 cents by card to the first non-demo account and completes the request. The
     * completed deposit is returned, and its id is the one the bonus row shows.
     */
    private fun confirmedDeposit(user: Backend.User) = app.backend.accountsOf(user).first { !it.isDemo }.let { real ->
        app.backend.completeDeposit(app.backend.requestDeposit(user, real.number, 100_00, "card").id)
    }

    @Test
    fun theUserTakesTheBonusOfACompletedDeposit() {
        val user = app.signedIn()
        app.backend.verifiedUsers += user.id
        val deposit = confirmedDeposit(user)
        val main = app.start()
        val form = openBonusForm(main, deposit.id)
        // The bonus is taken only with its rules accepted.
        assertFalse(form.button.isEnabled)
        // The button starts disabled; ticking the rules box is the acceptance the submit needs.
        form.checkBox.isChecked = true
        form.button.performClick()

        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is BonusesFragment })
        assertEquals(20, app.backend.takenBonuses.single().percent)
        // The 100.00 deposit plus the 20.00 bonus gives 120.00, which is 120_00 in cents.
        assertEquals(120_00L, app.backend.accountsOf(user).first { !it.isDemo }.balanceInCents)
    }

    @Test
    fun anUnverifiedUserIsSentToVerification() {
        val user = app.signedIn()
        val main = app.start()
        val form = openBonusForm(main, confirmedDeposit(user).id)
        form.checkBox.isChecked = true
        form.button.performClick()
        // This is a lambda, so each call searches the fragments again until the dialog appears.
        val prompt = { all(main.supportFragmentManager).filterIsInstance<MessageDialog>().firstOrNull() }
        assertTrue(app.idleUntil { prompt() != null })
        assertEquals(main.getString(ResourceIds2.verification_required_title), prompt()!!.title)
        // The verification prompt stops the bonus, so the backend records none.
        assertTrue(app.backend.takenBonuses.isEmpty())
    }
}
