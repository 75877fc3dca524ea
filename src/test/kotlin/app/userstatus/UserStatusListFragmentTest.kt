package app.userstatus

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** Job 90: the status programme's table loads the plans from the backend. */
@RunWith(RobolectricTestRunner::class)
class UserStatusListFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theStatusTableShowsThePlans() {
        app.signedIn()
        val main = app.start()
        val screen = UserStatusListFragment.newInstance()
        main.openFragment(screen, UserStatusListFragment::class.java.simpleName)
        assertTrue(app.idleUntil { listed(screen.view) > 0 })
    }

    private fun listed(view: View?): Int = when (view) {
        is RecyclerView -> view.adapter?.itemCount ?: 0
        is ViewGroup -> (0 until view.childCount).sumOf { listed(view.getChildAt(it)) }
        else -> 0
    }
}
