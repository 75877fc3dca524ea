/*
 * Wraps caller content in a dialog that spans the window's full width and sits at the bottom of
 * the screen, inside a rounded, elevated, padded surface. Back presses and taps outside go to
 * onDismiss through the dialog's dismiss request.
 */
package app.ui.components

import android.view.Gravity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import theme.AppTheme

/**
 * Turning off the platform default width lets the surface's fillMaxWidth reach the window edges
 * instead of the platform's narrower dialog width.
 */
@Composable
fun DialogView(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) = Dialog(
    onDismissRequest = onDismiss,
    properties = DialogProperties(usePlatformDefaultWidth = false),
) {
    // Anchor the dialog window to the bottom centre of the screen
    (LocalView.current.parent as DialogWindowProvider).window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    // Padding is applied twice: the outer padding sits after fillMaxWidth and keeps the surface
    // off the screen edges, and the column's padding keeps content off the surface edge.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(AppTheme.dimensions.padding),
        shape = MaterialTheme.shapes.medium,
        elevation = AppTheme.elevations.dialog,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.padding)
        ) {
            content()
        }
    }
}
