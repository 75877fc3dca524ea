/*
 * Signs in, starts the app and taps the side menu's copy-trade item. It then reads the activity
 * that was started from Robolectric's record and expects a view intent with the given host and
 * path.
 */
package app.util2

import android.content.Intent
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp

/** The side menu's copy-trade item opens the separate copy-trade app, here its install link. */
@RunWith(RobolectricTestRunner::class)
class CopyTradeAppTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theCopyTradeItemOpensTheAppsInstallLink() {
        app.signedIn()
        val main = app.start()
        // Clears the activities started during startup, so the next one read is the menu item's
        // own.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        main.selectMenuItem(R.id.nav_copy_trade)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Only the host and path are compared, so a query on the link doesn't affect the test.
        assertEquals("app.appsflyer.com", opened.data?.host)
        assertEquals("/com.lanrevex.zalmevik", opened.data?.path)
    }
}
