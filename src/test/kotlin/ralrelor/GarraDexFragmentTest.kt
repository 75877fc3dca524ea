package ralrelor

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 103: the side menu's calendar item opens the economic calendar. */
@RunWith(RobolectricTestRunner::class)
class GarraDexFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSideMenuOpensTheScreen() {
        app.signedIn()
        val main = app.start()
        main.selectMenuItem(R.id.nav_drawer_calendar)
        var shown: Fragment? = null
        assertTrue(app.idleUntil { shown = main.supportFragmentManager.findFragmentById(R.id.container); shown is GarraDexFragment })
        // The period's page lists the events the backend has for it.
        assertTrue(app.idleUntil { shown!!.childFragmentManager.fragments.any { page -> page.view?.let(::events) ?: 0 > 0 } })
    }

    private fun events(view: View): Int = when (view) {
        is RecyclerView -> view.adapter?.itemCount ?: 0
        is ViewGroup -> (0 until view.childCount).sumOf { events(view.getChildAt(it)) }
        else -> 0
    }
}
