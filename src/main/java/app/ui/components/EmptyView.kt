/*
 * Shows a centered placeholder screen: an icon, a title, a subtitle and optional extra content
 * stacked vertically over the theme background. A preview renders it with sample content. The
 * caller's modifier goes to the inner Column rather than the outer Box, so it shapes the stacked
 * content while the Box fills the space it is given.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.R
import app.theme.AppTheme
import app.theme.ThemedContent
import ui.spacer.SpacerType
import ui.spacer.spacerView
import unnamed.textPrimary
import unnamed.textSecondary

/**
 * The title and subtitle are required. The icon falls back to a default drawable, and content is
 * optional.
 */
@Composable
fun EmptyView(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    @DrawableRes iconRes: Int = R.drawable.ic_empty_view,
    content: (@Composable () -> Unit)? = null,
) {
    Surface(color = MaterialTheme.colors.background) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // matchParentSize gives the column the full size of the Box, so Arrangement.Center
            // places the whole stack at the vertical middle, inset by the content padding.
            Column(
                modifier = modifier.matchParentSize().padding(AppTheme.dimensions.contentPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The description stays the same even when a different iconRes is passed.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = "No content found",
                )
                spacerView(type = SpacerType.Vertical(AppTheme.dimensions.sectionSpacing))
                Text(
                    text = title,
                    color = MaterialTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
                spacerView(type = SpacerType.Vertical(AppTheme.dimensions.textSpacing))
                Text(
                    text = subtitle,
                    color = MaterialTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
                // The section spacer is added only along with content, so with null content
                // nothing follows the subtitle.
                if (content != null) {
                    spacerView(type = SpacerType.Vertical(AppTheme.dimensions.sectionSpacing))
                    // Composed inside the Column, the content's children stack vertically and are
                    // centered horizontally like the rest.
                    content.invoke()
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
internal fun PreviewEmptyView() {
    // Three texts separated by 8.dp spacers, which the Column stacks below the subtitle.
    val emptyIconContent: (@Composable () -> Unit) = {
        Text(text = "Icon content")

        spacerView(type = SpacerType.Vertical(8.dp))

        Text(text = "Click to the icon above")

        spacerView(type = SpacerType.Vertical(8.dp))

        Text(text = "Icon content 2")
    }
    ThemedContent(content = {
        EmptyView(
            title = "Nothing here yet",
            subtitle = "There is no content to show",
            content = emptyIconContent,
        )
    })
}
