package appupdate

import com.lanrevex.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** Job 114: a build older than remote config's from_version_availability opens the update-required screen. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun anUnsupportedVersionOpensTheUpdateScreen() {
        app.remoteConfig(mapOf("from_version_availability" to Int.MAX_VALUE.toString()))
        app.signedIn()
        val main = app.start()
        // A signed-in start too settles there, not on its home (job 1)
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount() != null && main.supportFragmentManager.findFragmentById(R.id.container) is AppUpdateFragment })
    }
}
