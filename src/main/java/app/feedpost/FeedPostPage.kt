/*
 * Shows one post from the component's postFlow, expanded and scrollable, and sends its image,
 * trade and title taps back to the component.
 */
package app.feedpost

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.ui.components.CircularProgressView
import feed.components.FeedPostView

/** The opened post, in full: a progress indicator until the component has loaded it. */
@Composable
fun FeedPostPage(component: FeedPostComponent) {
    val post by component.postFlow.collectAsState()
    // Copying the delegated value to a local lets the null check smart-cast it for the code and
    // lambdas below.
    val current = post
    if (current == null) {
        CircularProgressView()
        return
    }
    // The column scrolls because the post is always fully expanded.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        FeedPostView(
            post = current,
            isExpanded = true,
            onImageClick = { component.openImage(it, current.slug) },
            onExpandAction = {},
            onTradeClick = { component.openFeedPost(current) },
            onTitleIconClick = { component.openChannelById(it) },
        )
    }
}
