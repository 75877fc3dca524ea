package feed

import androidx.fragment.app.Fragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import testsupport.StandInApp

/** Job 107: the side menu's feed item opens the feed. */
@RunWith(RobolectricTestRunner::class)
class FeedFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theSideMenuOpensTheScreen() {
        app.signedIn()
        val main = app.start()
        main.selectMenuItem(R.id.nav_feed)
        var shown: Fragment? = null
        assertTrue(app.idleUntil { shown = main.supportFragmentManager.findFragmentById(R.id.container); shown is FeedFragment })
        assertTrue(app.idleUntil { (shown as FeedFragment).viewModel.feedRepository.channels.value.isNotEmpty() })
    }
}
