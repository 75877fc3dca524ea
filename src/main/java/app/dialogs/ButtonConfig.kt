package app.dialogs

import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.DialogFragment
import app.resources2.DimenIds
import com.lanrevex.App

/**
 * textColor defaults to the default text color, resolved from the app context when each config is
 * built.
 */
class ButtonConfig(
    val buttonText: String,
    onClick: (DialogFragment) -> Unit,
    val textColor: Int? = getColor(App.getContext(), DimenIds.defaultTextColor)
) {
    val click: (DialogFragment) -> Unit = onClick
}
