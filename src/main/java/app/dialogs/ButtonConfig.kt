/*
 * Holds one dialog button's label, its click action that receives the dialog fragment, and a text
 * color defaulting to the app's default text color.
 */
package app.dialogs

import androidx.fragment.app.DialogFragment
import app.resources2.DimenIds
import androidx.core.content.ContextCompat.getColor
import com.lanrevex.App

class ButtonConfig(
    val buttonText: String,
    val click: (DialogFragment) -> Unit,
    val textColor: Int? = getColor(App.appContext(), DimenIds.defaultTextColor)
)
