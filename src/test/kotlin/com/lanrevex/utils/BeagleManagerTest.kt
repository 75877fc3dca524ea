/*
 * Checks the debug menu's modules once the app has started. A feature-flag SwitchModule writes its
 * value to the feature_flags_prefs shared preferences, and a TextModule whose text contains
 * showcase starts ShowcaseActivity. Both tests read Beagle's current module list directly, so they
 * depend on the menu having been filled during the start.
 */
package com.lanrevex.utils

import android.content.Context
import app.buttons.TextModule
import com.pandulapeter.beagle.Beagle
import com.pandulapeter.beagle.modules.SwitchModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import showcase.ShowcaseActivity
import testsupport.StandInApp

/**
 * Job 118: once remote config has loaded, the debug menu holds a switch per feature flag, and a
 * switch stores the flag's local value. Job 119: the menu's showcase item opens the UI kit showcase.
 */
@RunWith(RobolectricTestRunner::class)
class BeagleManagerTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aFlagSwitchInTheDebugMenuStoresTheFlag() {
        app.start()
        val switch = Beagle.currentModules.filterIsInstance<SwitchModule>().first()
        // Setting the switch to the opposite of its current value forces a real write, whatever
        // the flag held before.
        switch.dispatchValue(Beagle, !switch.currentValue)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("feature_flags_prefs", Context.MODE_PRIVATE)
        // The default given to getBoolean is the opposite of the expected value, so a missing key
        // fails the check instead of passing by chance.
        assertEquals(switch.currentValue, prefs.getBoolean(switch.id, !switch.currentValue))
    }

    @Test
    fun theDebugMenuOpensTheShowcase() {
        app.start()
        Beagle.currentModules.filterIsInstance<TextModule>().first { it.text.contains("showcase") }.onItemSelected!!()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ShowcaseActivity::class.java.name, next.component?.className)
        // The intent that was started is used to build the activity for real, and the poll waits
        // until its content view has a child, meaning the showcase has drawn something.
        val showcase = Robolectric.buildActivity(ShowcaseActivity::class.java, next).setup().get()
        assertTrue(app.idleUntil { showcase.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).childCount > 0 })
    }
}
