/*
 * Shares one composable that draws a zero-thickness transparent divider, so that tab rows show no
 * visible divider line.
 */
package app.ui.components

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object TabsViewSingletons {
    val content : @Composable () -> Unit = {
        TabRowDefaults.Divider(thickness = 0.dp, color = Color.Transparent)
    }
}
