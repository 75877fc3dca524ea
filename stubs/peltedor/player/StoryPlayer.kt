// Stand-in for the Peltedor stories SDK's story player (the SDK is not served by the registry, and
// the first commit holds only the callbacks that call it): the view that plays one story of a group
// in its media view, with the state and the calls those callbacks use. No stories service is
// reachable, so nothing opens a player; tracked events stay in memory and are sent nowhere.
package peltedor.player

import analytics.AnalyticsEvent
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.peltedor.player.BasePlayerView
import com.fentavio.peltedor.PeltedorView
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup
import kotlinx.serialization.json.JsonObject
import lornemex.CurrentStoryState
import lornemex.StoryGroupItem
import lornemex.StoryLayerItem
import peltedor.StoryGroupStyling

internal class StoryPlayer(context: Context, val peltedorView: PeltedorView? = null) : FrameLayout(context) {
    val storyAnalytics = StoryStore(context)
    val player = StoryEventTracker()
    var styleConfig: StoryGroupStyling? = null
    var peltedorGroupItem: StoryGroupItem? = null
    var currentStoryState: CurrentStoryState? = null

    /** The view playing the current story's media. */
    var mediaView: BasePlayerView? = null

    /** Called with true when the user pulls the player down to close it. */
    var onPullDown: (Boolean) -> Unit = {}

    /** Called with the id of a clicked layer's component and the layer. */
    var onLayerClicked: (String?, StoryLayerItem) -> Unit = { _, _ -> }

    val loadingView = LoadingView(context)

    /** The playback position and duration last reported by the media view, in milliseconds. */
    var position: Long? = null
        private set
    var duration: Long? = null
        private set

    init {
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun onItemTimeUpdated(position: Long?, duration: Long?) {
        this.position = position
        this.duration = duration
    }

    fun onLayerClick(id: String?, layer: StoryLayerItem) = onLayerClicked(id, layer)

    fun resume() {
        mediaView?.play()
    }

    fun onSeekBackward() {
        mediaView?.rewind()
    }

    fun onSeekForward() {
        mediaView?.fastForward()
    }

    fun onSeek(percent: Int) {
        mediaView?.seekToPercent(percent)
    }

    /** Shows the player's controls when hidden, else hides them. */
    fun onToggleControls() {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child !== mediaView && child !== loadingView) {
                child.visibility = if (child.visibility == VISIBLE) INVISIBLE else VISIBLE
            }
        }
    }

    /** Tells the app's stories listener that the user used a component of the story. */
    fun onStoryLayerInteraction(storyGroup: StoryGroup, story: Story, storyComponent: StoryComponent) {
        val view = peltedorView ?: return
        view.peltedorListener?.peltedorUserInteracted(view, storyGroup, story, storyComponent)
    }

    /** The spinner shown while a story's media loads. */
    class LoadingView(context: Context) : ProgressBar(context) {
        init {
            visibility = GONE
        }

        fun show() {
            visibility = VISIBLE
        }
    }
}

/** Values the player keeps across runs, such as when a story may show again. */
internal class StoryStore(context: Context) {
    private val preferences = context.getSharedPreferences("peltedor_stories", Context.MODE_PRIVATE)

    fun save(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
}

/** One event the player tracked, with what it concerned. */
internal data class TrackedStoryEvent(
    val analyticsEvent: AnalyticsEvent,
    val peltedorGroupItem: StoryGroupItem?,
    val storyState: CurrentStoryState?,
    val layerItem: StoryLayerItem?,
    val storyComponent: StoryComponent?,
    val interactionData: JsonObject?,
)

internal class StoryEventTracker {
    val events = mutableListOf<TrackedStoryEvent>()

    fun trackEvent(
        analyticsEvent: AnalyticsEvent,
        peltedorGroupItem: StoryGroupItem?,
        storyState: CurrentStoryState?,
        layerItem: StoryLayerItem? = null,
        storyComponent: StoryComponent? = null,
        interactionData: JsonObject? = null,
        onAnalyticsSent: ((Any?) -> Unit)? = null,
    ) {
        events += TrackedStoryEvent(analyticsEvent, peltedorGroupItem, storyState, layerItem, storyComponent, interactionData)
    }
}
