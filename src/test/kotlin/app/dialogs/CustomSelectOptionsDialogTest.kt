package app.dialogs

import android.widget.RadioButton
import androidx.core.view.children
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.lanrevex.model.CountriesFieldOption
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.shown

/** The options sheet of a registration form's select field: its pick reaches the field, and the sheet closes when the screen turns. */
@RunWith(RobolectricTestRunner::class)
class CustomSelectOptionsDialogTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aPickReachesTheFieldAndATurnedScreenClosesTheSheet() {
        val main = app.start()
        var picked = ""
        fun open(on: AppActivityImpl) = CustomSelectOptionsDialog.newInstance("Region", arrayListOf(CountriesFieldOption("N", "North"), CountriesFieldOption("S", "South")), "North") { picked = it }
            .show(on.supportFragmentManager, "options")
        open(main)
        assertTrue(app.idleUntil { main.shown<CustomSelectOptionsDialog>() != null })
        // The phone turns with the sheet open: the sheet does not come back without the field it writes to
        main.recreate()
        val turned = { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<AppActivityImpl>().singleOrNull() }
        assertTrue(app.idleUntil { turned() != null && turned()!!.shown<CustomSelectOptionsDialog>() == null })
        open(turned()!!)
        assertTrue(app.idleUntil { turned()!!.shown<CustomSelectOptionsDialog>() != null })
        turned()!!.shown<CustomSelectOptionsDialog>()!!.binding.radioGroup.children.first { (it as RadioButton).text == "South" }.performClick()
        assertEquals("South", picked)
    }
}
