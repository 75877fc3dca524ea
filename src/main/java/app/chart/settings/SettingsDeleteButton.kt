/*
 * Draws the delete icon from app resources, tinted with the given color. The description may be
 * null, and clicks must come through the modifier.
 */
package app.chart.settings

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources2.StringIds

@Composable
internal fun SettingsDeleteButton(modifier: Modifier = Modifier, color: Color, contentDescription: String?) {
    val image = painterResource(StringIds.deleteIcon)

    Icon(image, contentDescription, modifier, color)
}
