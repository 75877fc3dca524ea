package app.userstatus

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.StatusProgramTermsDialog
import app.ui.binding.ControlPanelBinding
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp
import testsupport.laidOut
import testsupport.listed

/**
 * Job 90: the status programme's table loads the plans; joining it, once its terms are confirmed, activates
 * the plan the user's money reaches, which the table then shows as the user's, with the next plans to upgrade to.
 */
@RunWith(RobolectricTestRunner::class)
class UserStatusListFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theStatusTableShowsThePlansAndThePlanIsActivated() {
        val user = app.signedIn()
        app.backend.accountsOf(user).first { !it.isDemo }.balanceInCents = 1_500_00
        val main = app.startAtHome()
        val screen = UserStatusListFragment.newInstance()
        main.openFragment(screen, UserStatusListFragment::class.java.simpleName)
        assertTrue(app.idleUntil { listed(screen.view) > 0 })
        assertTrue("join: ${join(screen.view)?.visibility}", app.idleUntil { join(screen.view)?.visibility == View.VISIBLE })
        assertEquals("Upgrade to Silver?", join(screen.view)!!.text.toString())
        join(screen.view)!!.performClick()
        var terms: StatusProgramTermsDialog? = null
        assertTrue(app.idleUntil {
            terms = screen.childFragmentManager.findFragmentByTag(StatusProgramTermsDialog::class.java.simpleName) as? StatusProgramTermsDialog
            terms?.dialog?.isShowing == true
        })
        terms!!.dialog!!.findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(app.idleUntil { user.activatedPlan == "plan_silver" })
        assertTrue(app.idleUntil { join(screen.view)?.visibility == View.GONE })
        // The silver row is the user's, its details open; the gold row offers the upgrade
        val rows = table(screen.view)!!.laidOut()
        val silver = ControlPanelBinding.bind(rows.findViewHolderForAdapterPosition(1)!!.itemView)
        val gold = ControlPanelBinding.bind(rows.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals("Silver", silver.fifthLabel.text.toString())
        assertEquals(View.VISIBLE, silver.sixthRow.visibility)
        assertEquals(View.GONE, silver.actionButton.visibility)
        assertEquals("Upgrade to Gold", gold.actionButton.text.toString())
        assertEquals(View.VISIBLE, gold.actionButton.visibility)
        // The first tap on the open silver row's toggle closes its details
        silver.fifthRow.performClick()
        assertEquals(View.GONE, silver.sixthRow.visibility)
    }

    /** The screen's table of plans. */
    private fun table(view: View?): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { table(view.getChildAt(it)) }
        else -> null
    }

    /** The screen's join button, below the table. */
    private fun join(view: View?): MaterialButton? = when (view) {
        is MaterialButton -> view
        is RecyclerView -> null
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { join(view.getChildAt(it)) }
        else -> null
    }
}
