/*
 * Renders the channels screen by handing the list to ChannelsListView and passing it a trailing
 * block of a title, a vertical spacer and smaller body text, both colored onSurface from the
 * theme. On first composition it reports to the channels controller once.
 */
package feed.channels

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.feed.channel.ChannelPostsController
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.theme.Text
import feed.components.ChannelsListView
import ui.spacer.SpacerType
import ui.spacer.spacerView
import unnamed.ColorTokens

@Composable
fun ChannelsPage(
    modifier: Modifier = Modifier,
    channelsController: ChannelsComponent,
    channelPostsController: ChannelPostsController,
    disableBack: Boolean = true,
) {
    // An empty handler swallows back presses while it is enabled.
    BackHandler(enabled = !disableBack) { }

    // The Unit key keeps this effect from rerunning on recomposition, so the report fires once
    // each time the page enters composition.
    LaunchedEffect(Unit) {
        channelsController.trackChannelsShownFirstTime()
    }

    ChannelsListView(
        modifier,
        channelsController,
        channelPostsController
    ) {
        Text(
            text = stringResource(ResourceIds2.resId2131954236),
            color = ColorTokens.onSurface(AppTheme.colors),
            style = AppTheme.typography().titleMedium,
        )
        // The spacer puts the theme's spacing between the two texts.
        spacerView(
            SpacerType.Vertical(
                AppTheme.dimensions.spacing,
            ),
        )
        Text(
            text = stringResource(ResourceIds2.resId2131954237),
            color = ColorTokens.onSurface(AppTheme.colors),
            style = AppTheme.typography().bodySmall,
        )
    }
}
