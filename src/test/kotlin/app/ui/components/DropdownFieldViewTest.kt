package app.ui.components

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.typeIntoComposeField

/** The UI kit's dropdown field (the showcase's page of it): a searchable one takes the text typed into it. */
@RunWith(RobolectricTestRunner::class)
class DropdownFieldViewTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aSearchableDropdownTakesTheTypedText() {
        var selected = ""
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { DropdownFieldView(selectedItem = "", onSelectedItemChange = { selected = it }, items = listOf("Kenya", "Nigeria"), label = "Country", searchable = true) }
        shadowOf(Looper.getMainLooper()).idle()
        typeIntoComposeField(screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0), "Country", "Ken")
        assertEquals("Ken", selected)
        // Ended as the system ends it, its composition disposed before the next test
        screen.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
