package app.education2

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 99: the side menu's webinars item lists the webinars; asking to be notified registers for one. */
@RunWith(RobolectricTestRunner::class)
class EducationFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theWebinarsAreListedAndOneIsJoined() {
        val user = app.signedIn()
        val main = app.startAtHome()
        main.selectMenuItem(R.id.nav_webinars)
        var shown: Fragment? = null
        assertTrue(app.idleUntil {
            shown = main.supportFragmentManager.findFragmentById(R.id.container)
            (shown?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 0
        })
        val screen = shown as EducationFragment
        screen.viewModel.subscribeToWebinar("forex-basics-1")
        assertTrue(app.idleUntil { screen.viewModel.participation.value?.result?.any { it.webinarTag == "forex-basics-1" } == true })
        assertEquals(setOf("forex-basics-1"), app.backend.webinarRegistrations[user.id])
    }
}
