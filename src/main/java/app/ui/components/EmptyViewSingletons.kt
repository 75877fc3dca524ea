/*
 * Holds ready-made composable lambdas for an empty-content screen, each nested in the next.
 * goToFeedButton becomes the content of the EmptyView built by emptyTextContent, and
 * emptyTextContent is in turn the content of a Surface in emptyIconContent.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object EmptyViewSingletons {
    val goToFeedButton = @Composable {
        ButtonView(
            text = "GO TO FEED",
            size = SizeVariant.SmallVariant,
            onClick = {}
        )
    }
    /**
     * The Box has a fixed size of 2400 by 1080 dp instead of filling its parent, and it centers
     * the EmptyView within that area.
     */
    val emptyTextContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .height(2400.dp)
                .width(1080.dp),
            contentAlignment = Alignment.Center
        ) {
            EmptyView(
                title = "No trading content yet",
                subtitle = "But we are working on it.\n Add more Moments to your list to see\n other content types",
                content = goToFeedButton
            )
        }
    }
    val emptyIconContent: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colors.surface,
            content = emptyTextContent
        )
    }
}
