/*
 * Renders a Material top app bar with 4dp elevation. It shows the title in the theme's h6 text
 * style and a navigation button that draws TopBarComposables.iconContent and calls onBackAction
 * when tapped.
 */
package uikit.showcase.topbar

import androidx.compose.foundation.layout.Column
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun SCTopBarView(title: String, onBackAction: () -> Unit) {
    // The bar is the only child of this Column.
    Column {
        TopAppBar(
            title = {
                Text(text = title, style = MaterialTheme.typography.h6)
            },
            navigationIcon = {
                IconButton(onClick = onBackAction, content = TopBarComposables.iconContent)
            },
            elevation = 4.dp
        )
    }
}
