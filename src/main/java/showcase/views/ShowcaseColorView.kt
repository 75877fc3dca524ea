/*
 * Draws a color swatch: an elevated card holding a 64 dp high surface filled with the given color.
 */
package showcase.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ShowcaseColorView(color: Color) {
    return Card(
        elevation = 8.dp,
    ) {
        // The shared empty lambda gives the surface no inner content, so it shows only a plain
        // block of color.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 64.dp)
                .width(width = 128.dp),
            color = color,
            content = ColorViewSingletons.lambda1,
        )
    }
}
