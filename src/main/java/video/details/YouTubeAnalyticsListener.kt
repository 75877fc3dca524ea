/*
 * Reports YouTube player events to the event tracker for one webinar. Each callback sends a UI
 * event under the given screen name, carrying the same slug, tag and video ID parameters. Playback
 * progress, errors, state changes, video ID and API changes each map to their own event label.
 */
package video.details

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.lanrevex.network.api.models.education.Webinar
import app.util2.ElementType
import app.util2.InteractionEvent
import app.core.EventTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

internal class YouTubeAnalyticsListener constructor(
    private val webinar: Webinar?,
    private val analytics: EventTracker,
    private val screenName: String
) : AbstractYouTubePlayerListener() {

    /**
     * Built once from the constructor's webinar, so events keep these values even after another
     * video is cued; a value is null when the webinar or that field is null.
     */
    private val analyticsParams:MutableMap<String,String?> = mutableMapOf<String, String?>().apply {
        put("slug",webinar?.webinarEventSlug)
        put("tag",webinar?.tag)
        put("videoId",webinar?.videoID)
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        super.onCurrentSecond(youTubePlayer, second)
        // Sent on every progress tick the player reports, labelled with the playback time as text,
        // so 12.5 becomes "12.5".
        analytics.trackUiEvent(screenName,InteractionEvent.CLICK,ElementType.VIEW,second.toString(),analyticsParams)
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        super.onError(youTubePlayer, error)
        // The label joins "error " with the PlayerError name, for example "error UNKNOWN".
        analytics.trackUiEvent(screenName,InteractionEvent.EVENT_SHOW,ElementType.VIEW,"error "+error,analyticsParams)
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        super.onStateChange(youTubePlayer, state)
        // The label is the PlayerState enum name, such as PLAYING or PAUSED.
        analytics.trackUiEvent(screenName,InteractionEvent.EVENT_SHOW,ElementType.VIEW,state.toString(),analyticsParams)
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        // Sends "loaded" only when the webinar has a video ID; the reported videoId is not used,
        // and super is not called.
        webinar?.videoID?.let {
            analytics.trackUiEvent(screenName,InteractionEvent.EVENT_SHOW,ElementType.VIEW,"loaded",analyticsParams)
        }

    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {
        super.onApiChange(youTubePlayer)
        // Also labelled "loaded", so this event cannot be told apart from onVideoId by its label
        // alone.
        analytics.trackUiEvent(screenName,InteractionEvent.EVENT_SHOW,ElementType.VIEW,"loaded",analyticsParams)
    }
}
