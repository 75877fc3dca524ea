/*
 * Shows the fixed text "TemplatesScreen" inside a Box that has no size or padding set.
 */
package app.showcase.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun TemplatesScreen() {
    Box(modifier = Modifier) {
        Text(text = "TemplatesScreen")
    }
}
