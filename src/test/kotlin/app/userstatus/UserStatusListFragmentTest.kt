package app.userstatus

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.StatusProgramTermsDialog
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp
import testsupport.listed

/** Job 90: the status programme's table loads the plans; joining it, once its terms are confirmed, activates the user's plan. */
@RunWith(RobolectricTestRunner::class)
class UserStatusListFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theStatusTableShowsThePlansAndThePlanIsActivated() {
        val user = app.signedIn()
        val main = app.startAtHome()
        val screen = UserStatusListFragment.newInstance()
        main.openFragment(screen, UserStatusListFragment::class.java.simpleName)
        assertTrue(app.idleUntil { listed(screen.view) > 0 })
        assertTrue("join: ${join(screen.view)?.visibility}", app.idleUntil { join(screen.view)?.visibility == View.VISIBLE })
        join(screen.view)!!.performClick()
        var terms: StatusProgramTermsDialog? = null
        assertTrue(app.idleUntil {
            terms = screen.childFragmentManager.findFragmentByTag(StatusProgramTermsDialog::class.java.simpleName) as? StatusProgramTermsDialog
            terms?.dialog?.isShowing == true
        })
        terms!!.dialog!!.findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(app.idleUntil { user.activatedPlan != null })
        assertTrue(app.idleUntil { join(screen.view)?.visibility == View.GONE })
    }

    /** The screen's join button, below the table. */
    private fun join(view: View?): MaterialButton? = when (view) {
        is MaterialButton -> view
        is RecyclerView -> null
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { join(view.getChildAt(it)) }
        else -> null
    }
}
