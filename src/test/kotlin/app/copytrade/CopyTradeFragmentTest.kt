package app.copytrade

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.copytrade.commission.CopyTradeInfoFragment
import com.lanrevex.R
import com.lanrevex.customs.ToolbarLayout
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInApp
import testsupport.drawFrames
import testsupport.shown
import testsupport.tapBarButton
import testsupport.tapSideMenuRow
import ui.internaltransfer.InternalTransferFragment

/** The side menu's copy-trading conditions, a root screen under its own title. */
@RunWith(RobolectricTestRunner::class)
class CopyTradeFragmentTest {

    @get:Rule
    val app = StandInApp()

    /** The row named by the screen it opens; the screen's bar reads its title, and after Transfer funds and Back its drawer button opens the side menu again. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theSideMenuOpensTheConditions() {
        val user = app.signedIn()
        app.backend.verifiedUsers += user.id
        val main = app.start()
        assertTrue(app.idleUntil { main.binding.navigation.menu.findItem(R.id.nav_profile_info) != null })
        val title = main.getString(R.string.zalmevik_conditions_title)
        val bar = { main.findViewById<ToolbarLayout>(R.id.toolbar_layout).binding.rootToolbar.title.toString() }
        tapSideMenuRow(main, title)
        assertTrue(app.idleUntil { main.shown<CopyTradeInfoFragment>() != null })
        assertEquals(title, bar())
        tapSideMenuRow(main, main.getString(R.string.title_transfer_funds))
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is InternalTransferFragment })
        // The side menu slides shut, then Back
        drawFrames(main)
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { main.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        assertTrue(app.idleUntil { main.shown<CopyTradeInfoFragment>() != null })
        assertEquals(title, bar())
        tapBarButton(main)
        drawFrames(main)
        val drawer = main.binding.drawerLayout
        assertTrue("the side menu is shut (lock mode ${drawer.getDrawerLockMode(GravityCompat.START)})", drawer.isDrawerOpen(GravityCompat.START))
    }

    /** Job 95: turned (the activity recreated) while the master check is in flight, the screen still shows the conditions, its spinner gone. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theConditionsShowAfterARecreateWhileTheCheckIsInFlight() {
        val user = app.signedIn()
        app.backend.verifiedUsers += user.id
        val main = app.start()
        assertTrue(app.idleUntil { main.binding.navigation.menu.findItem(R.id.nav_profile_info) != null })
        tapSideMenuRow(main, main.getString(R.string.zalmevik_conditions_title))
        // The phone turns as the tap lands: the screen is made (its check sent) and saved before the check answers
        main.recreate()
        val turned = { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<AppActivityImpl>().singleOrNull() }
        assertTrue(app.idleUntil { turned()?.shown<CopyTradeInfoFragment>() != null })
        assertEquals(View.GONE, (turned()!!.shown<CopyTradeFragment>()!!.requireView() as ViewGroup).getChildAt(0).visibility)
    }
}
