/*
 * Draws the small bar shown at the top of a bottom sheet, 40 by 4 dp and clipped to the theme's
 * small shape, plus a preview of it.
 */
package app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.style.AppMaterialTheme
import app.theme.AppTheme
import app.ui.style.bottomSheetHandleColor

/**
 * Passing any modifier replaces the default one, so the top padding is lost unless the caller adds
 * it again.
 */
@Composable
fun HandleBottomSheetView(
    modifier: Modifier = Modifier.padding(top = AppTheme.dimensions.spacingMedium),
    color: Color = MaterialTheme.colors.bottomSheetHandleColor,
) {
    Divider(
        modifier
            .size(
                width = 40.dp,
                height = 4.dp,
            )
            .clip(MaterialTheme.shapes.small),
        color
    )}

@Preview(showBackground = false)
@Composable
fun PreviewHandleBottomSheetView() {
    // The preview needs the app theme so that the default color and shape resolve.
    AppMaterialTheme {
        HandleBottomSheetView()
    }
}
