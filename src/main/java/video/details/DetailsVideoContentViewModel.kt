/*
 * Backs a webinar video screen by owning one YouTube player view and exposing it, the fullscreen
 * view and flag, and the user's subscription list as read-only state flows. Construction tracks
 * the screen, starts loading subscriptions and wires the player. The player handle arrives
 * asynchronously, so updateVideo either cues a new video directly or runs the setup again.
 * Subscribing reloads the list from the API. The view is released only in onCleared.
 */
package video.details

import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.lanrevex.App
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.lanrevex.network.api.models.education.Participation
import com.lanrevex.network.api.models.education.Subscribes
import com.lanrevex.network.api.models.education.Webinar
import education.events.EducationEventsFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import org.koin.core.component.inject
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * webinar may be null; the player is then set up with no video cued.
 */
class DetailsVideoContentViewModel constructor(webinar: Webinar?) : BaseScreen() {

    override val screenName: String = "details_video_content_screen"

    private val apiService: EducationEventsFacade by inject()

    /**
     * Automatic initialization is switched off so the view starts only when setupPlayer calls
     * initialize with its own options and listener; the view is built from the application
     * context.
     */
    private val playerViewState: MutableStateFlow<YouTubePlayerView> = createMutableState(
        YouTubePlayerView(context = App.getContext()).apply { enableAutomaticInitialization = false }
    )

    /**
     * Holds the library's fullscreen view while fullscreen is active and null otherwise; the
     * listener in setupPlayer keeps it in step with fullscreenState.
     */
    private val fullscreenViewState: MutableStateFlow<View?> = createMutableState(null)

    private val fullscreenState: MutableStateFlow<Boolean> = createMutableState(false)

    private val subscribesState: MutableStateFlow<List<Subscribes>> = createMutableState(emptyList())

    val playerViewFlow: StateFlow<YouTubePlayerView> = playerViewState.asImmutableState()

    val fullscreenViewFlow: StateFlow<View?> = fullscreenViewState.asImmutableState()

    val fullscreenFlow: StateFlow<Boolean> = fullscreenState.asImmutableState()

    val subscribesFlow: StateFlow<List<Subscribes>> = subscribesState.asImmutableState()

    /**
     * Stays null until the view reports readiness through getYouTubePlayerWhenReady; updateVideo
     * uses this to choose between cueing a video and a full setup.
     */
    private var player: YouTubePlayer? = null

    init {
        analytics.trackScreenEvent(screenName)
        loadSubscribes()
        setupPlayer(webinar)
    }

    private fun loadSubscribes() {
        launch {
            val answer = withContext(Dispatchers.IO) {
                // Errors are caught on the IO dispatcher and returned as a Result, so the state
                // update or emit below runs back in the launching context.
                runCatching { apiService.getParticipation() }
            }
            // A null answer or null result clears the list to empty instead of keeping the
            // previous one.
            answer.onSuccess { subscribesState.value = it?.result.orEmpty() }
            answer.onFailure { errorChannel.emit(it) }
        }
    }

    private fun setupPlayer(webinar: Webinar?) {

        // controls(0) hides the player's own controls; rel(1) and modestBranding(1) are passed to
        // the embedded IFrame player.
        val playerParams = IFramePlayerOptions.Builder()
            .rel(1)
            .modestBranding(1)
            .controls(0)
            .build()

        playerViewFlow.value.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                player = youTubePlayer
                // cueVideo loads the video at 0 seconds without starting playback; a webinar
                // without videoID cues nothing.
                webinar?.videoID?.let { youTubePlayer.cueVideo(it, 0f) }
            }
        })


        playerViewFlow.value.addFullscreenListener(object : FullscreenListener {
            // The exitFullscreen callback is not kept, so leaving fullscreen is reported only
            // through onExitFullscreen.
            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                fullscreenViewState.value = fullscreenView
                fullscreenState.value = true
            }

            override fun onExitFullscreen() {
                fullscreenViewState.value = null
                fullscreenState.value = false
            }

        })


        // Starts the player with the options above and attaches YouTubeAnalyticsListener for the
        // given webinar's playback events.
        playerViewFlow.value.initialize(
            YouTubeAnalyticsListener(
                webinar = webinar,
                analytics = analytics,
                screenName = screenName
            ),
            playerParams
        )
    }

    /**
     * Before the player is ready, this runs the whole setup again with the new webinar; afterwards
     * it only cues the new video, and a webinar without videoID leaves the current one in place.
     */
    fun updateVideo(webinar: Webinar) {

        if( player == null ){

            setupPlayer(webinar)

        } else {

            webinar.videoID?.let {
                player?.cueVideo(it, 0f)
            }

        }

    }

    /**
     * Unlike loadSubscribes, a null participation or null result leaves the current list
     * unchanged.
     */
    fun applyParticipation(participation: Participation?) {
        participation?.result?.let { subscribesState.value = it }
    }

    /**
     * On success the list is fetched again through loadSubscribes rather than updated locally;
     * failures go to errorChannel.
     */
    fun subscribeToWebinar(tag: String) {
        launch {
            val answer = withContext(Dispatchers.IO) {
                runCatching { apiService.subscribeToEvent(tag) }
            }
            answer.onSuccess { loadSubscribes() }
            answer.onFailure { errorChannel.emit(it) }
        }
    }

    /**
     * Only pauses playback and does nothing before the player is ready; the view itself is
     * released in onCleared.
     */
    fun releasePlayer() {
        player?.pause()
    }

    override fun onCleared() {
        // Releases the player view owned by this screen before the base class clears it.
        playerViewState.value.release()
        super.onCleared()
    }
}
