/*
 * Renders a toolbar title as one Text in the theme's h6 style and titleTextColor. It adds one dp
 * of vertical padding after any modifier the caller passes.
 */
package app.viewmodel

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.titleTextColor

@Composable
fun TitleText(modifier: Modifier = Modifier, title: String) {
    Text(
        modifier = modifier.padding(vertical = 1.dp),
        text = title,
        style = MaterialTheme.typography.h6,
        color = MaterialTheme.colors.titleTextColor
    )
}
