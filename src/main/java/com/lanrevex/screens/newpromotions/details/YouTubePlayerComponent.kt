/*
 * Plays a campaign's video in one YouTube player view and exposes that view, the fullscreen view
 * and a fullscreen flag as read-only states for the UI. launchInit collects the campaign flow on
 * the main dispatcher and passes each non-null campaign to loadCampaignVideo. On the first call,
 * loadCampaignVideo registers callbacks and initializes the view. Once a player is ready, later
 * calls cue the new video on it. The fullscreen callbacks write the fullscreen states, onPause and
 * stopPlayer pause the player, and releasePlayerView releases the view.
 */
package com.lanrevex.screens.newpromotions.details

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.campaign2.CampaignVideoListener
import com.lanrevex.App
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.lanrevex.network.api.models.promotions.response.Campaign
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import app.screen.UiEventHost
import app.util.asImmutableState
import app.util.createMutableState

class YouTubePlayerComponent(
    override val coroutineContext: CoroutineContext,
    private val campaignState: StateFlow<Campaign?>,
) : UiEventHost, DefaultLifecycleObserver {
    /**
     * The view is created with App.instance rather than an activity context, once per component;
     * loadCampaignVideo initializes it, so the library's own initialization is off.
     */
    private val playerViewState = createMutableState(
        value = YouTubePlayerView(App.instance).apply { enableAutomaticInitialization = false }
    )

    private val playerViewFlow = playerViewState.asImmutableState()

    private val fullscreenViewState = createMutableState<View?>(value = null)
    private val fullscreenViewFlow = fullscreenViewState.asImmutableState()

    private val fullscreenFlagState = createMutableState(false)
    private val fullscreenFlagFlow = fullscreenFlagState.asImmutableState()

    /**
     * Null until the view reports a ready player; while it is null, the pause calls are skipped.
     */
    private var player: YouTubePlayer? = null

    fun getCampaignState() = campaignState
    fun getFullscreenViewFlow() = fullscreenViewFlow

    fun getFullscreenFlagFlow() = fullscreenFlagFlow
    fun getPlayerViewFlow() = playerViewFlow


    /**
     * Pauses playback when the observed lifecycle pauses; it has no effect before a player is
     * ready.
     */
    override fun onPause(owner: LifecycleOwner) {
        player?.pause()
    }

    fun launchInit() {
        launch(Dispatchers.Main) {
            // collectLatest drops an older campaign when a newer one arrives, and null campaigns
            // are skipped, so the view keeps its last video. loadCampaignVideo does not suspend,
            // so each call runs to its end.
            getCampaignState().collectLatest { campaign ->
                if (campaign == null) return@collectLatest
                loadCampaignVideo(campaign)
            }
        }
    }

    fun stopPlayer() {
        player?.pause()
    }

    fun releasePlayerView() {
        // Releases the view instance that was created along with this component.
        playerViewState.value.release()
    }


    private fun loadCampaignVideo(campaign: Campaign) {
        // The view is initialized once; a ready player takes a later campaign's video itself.
        player?.let { it.cueVideo(campaign.videoId, 0f); return }
        // These are IFrame player parameters: controls 1 shows the controls, autoplay 1 starts
        // playback on load, and fullscreen 0 hides the player's own fullscreen button.
        val params = IFramePlayerOptions.Builder()
            .controls(1)
            .autoplay(1)
            .fullscreen(0)
            .build()

        // Stores the player when it becomes ready, so later campaigns go to cueVideo and the pause
        // calls can reach it.
        playerViewFlow.value.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                player = youTubePlayer
            }
        })

        // Entering fullscreen sets the view and the flag together, and exiting clears both, so the
        // two states stay in step for the UI.
        playerViewFlow.value.addFullscreenListener(object : FullscreenListener {
            override fun onExitFullscreen() {
                fullscreenViewState.value = null
                fullscreenFlagState.value = false
            }

            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                fullscreenViewState.value = fullscreenView
                fullscreenFlagState.value = true
            }
        })

        // Runs after the callbacks are registered. CampaignVideoListener receives the campaign of
        // this first call, and later campaigns reach the player through cueVideo.
        playerViewFlow.value.initialize(
            CampaignVideoListener(
                campaign = campaign,
            ),
            params
        )
    }
}
