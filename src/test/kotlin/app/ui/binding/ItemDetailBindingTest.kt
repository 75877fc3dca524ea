/*
 * Checks ItemDetailBinding both ways. inflate gives a ScrollView root whose fields are the views
 * with matching ids, and bind on a layout lacking them fails with the id of the missing view.
 */
package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ScrollView
import org.robolectric.RuntimeEnvironment
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemDetailBindingTest {
    /**
     * The theme wrapper gives the inflated views the app theme to resolve their attributes from.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
    )

    @Test
    fun inflateFindsTheMaterialViewsOfItsLayout() {
        val binding = ItemDetailBinding.inflate(inflater, null, false)

        assertEquals(ScrollView::class.java, binding.root.javaClass)
        assertSame(binding.actionButton, binding.root.findViewById(R.id.action_button))
        assertSame(binding.checkbox, binding.root.findViewById(R.id.checkbox))
        assertSame(binding.infoValue6, binding.root.findViewById(R.id.info_value6))
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        // An empty FrameLayout holds none of the views the binding requires.
        val empty = FrameLayout(inflater.context)

        val error = assertThrows(NullPointerException::class.java) { ItemDetailBinding.bind(empty) }

        // The message names action_button as the view bind failed to find, with its full resource
        // name including the package.
        assertEquals("Missing required view with ID: com.lanrevex:id/action_button", error.message)
    }
}
