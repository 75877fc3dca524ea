/*
 * When the YouTube player becomes ready, cues the campaign's video at zero seconds without
 * starting playback. With a null campaign, nothing is cued.
 */
package app.campaign2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.lanrevex.network.api.models.promotions.response.Campaign

internal class CampaignVideoListener(
    private val campaign: Campaign?
) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        super.onReady(youTubePlayer)
        campaign?.let { youTubePlayer.cueVideo(it.videoId, 0f) }
    }
}
