package app.campaign2

import app.youtube.player.e_2
import app.youtube.listeners.a_2
import com.lanrevex.network.api.models.promotions.response.Campaign

internal class CampaignVideoListener(
    private val campaign: Campaign?
) : a_2() {

    override fun i(youTubePlayer: e_2) {
        super.i(youTubePlayer)
        // With no campaign nothing is passed to the player.
        campaign?.let { youTubePlayer.c(it.videoId, 0f) }
    }
}
