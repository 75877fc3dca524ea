/*
 * Shows a channel post as a locked preview by drawing ChannelPostView inside an AlphaGradientBox
 * tinted with the theme surface color and a ShrinkChildHeightBox.
 */
package feed.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed3.FeedPost
import app.ui.components.AlphaGradientBox
import app.ui.components.ShrinkChildHeightBox

@Composable
fun LockedChannelPostView(modifier: Modifier = Modifier, post: FeedPost, isCompact: Boolean = false, showActions: Boolean = true) {
  AlphaGradientBox(color = MaterialTheme.colors.surface) {
    ShrinkChildHeightBox(heightFraction = 0.8F) {
      // The three trailing lambdas are empty, so anything ChannelPostView triggers through them
      // does nothing here.
      ChannelPostView(modifier, post, isCompact, showActions, {}, {}, {})
    }
  }
}
