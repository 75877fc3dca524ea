package ui.systembars

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

/**
 * The controller for the window of the activity that hosts the current composition; with no
 * activity behind the view the window is null and the controller changes nothing.
 */
@Composable
fun rememberSystemBarsController(): SystemBarsController {
    val view = LocalView.current
    return remember(view) {
        var context: Context? = view.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        WindowSystemBarsController(view, (context as? Activity)?.window)
    }
}
