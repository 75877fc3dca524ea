/*
 * Inflates DialogBinding2 under the app theme and checks that its fields are the layout's own
 * views, found by id.
 */
package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.lanrevex.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogBinding2Test {
    @Test
    fun inflateBindsTheViewsOfItsOwnLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App))
        val binding = DialogBinding2.inflate(inflater, null, false)

        // assertSame checks identity, so each field must be the very view inside root.
        // subtitleText is bound to secondary_text even though the names differ.
        assertSame(binding.buttonSecond, binding.root.findViewById(R.id.dialog_button_second))
        assertSame(binding.subtitleText, binding.root.findViewById(R.id.secondary_text))
    }
}
