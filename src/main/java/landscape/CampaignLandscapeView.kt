package landscape

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.promo.youtube.YoutubePlayerComposeView
import com.lanrevex.screens.newpromotions.details.YouTubePlayerComponent

/**
 * The campaign screen in landscape: the screen turns only for the video's fullscreen mode, so it
 * shows just the campaign's player, which turns it back when fullscreen ends.
 */
@Composable
fun CampaignLandscapeView(data: YouTubePlayerComponent) {
    YoutubePlayerComposeView(modifier = Modifier.fillMaxSize(), viewModel = data)
}
