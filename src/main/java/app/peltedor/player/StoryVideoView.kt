/*
 * Shows one video story layer by stacking a black thumbnail image, a texture surface for the video
 * and a dimmed replay overlay, each filling the view and centered. Playback goes through a
 * nullable ExoPlayer assigned from outside. play, pause and the seek methods act on that player,
 * and reset tears down the player, the pending handler work and the overlay. VideoTextureView
 * measures itself from videoSize to keep the video's aspect ratio. The lateinit callbacks and
 * peltedorLayer must be assigned before the first draw and before any overlay button is tapped.
 */
package app.peltedor.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import ab.ReplayOverlayBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.Glide
import androidx.core.view.OneShotPreDrawListener
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import qa.StringIds
import lornemex.CurrentStoryState
import lornemex.StoryGroupItem
import lornemex.PeltedorLayer
import kotlin.math.max
import kotlin.math.min

/**
 * The ViewConstructor lint check is suppressed because the only constructor also takes story state
 * objects, so this view can only be created from code.
 */
@SuppressLint(
    "ViewConstructor"
)
internal class StoryVideoView(
    context: Context,
    val peltedorItem: CurrentStoryState,
    val peltedorGroupItem: StoryGroupItem
) :
    BasePlayerView(context) {

    /**
     * Every use goes through a safe call, so the controls do nothing until a player is assigned
     * and again after reset clears it.
     */
    internal var player: ExoPlayer? = null
    /**
     * While this is null, VideoTextureView falls back to the default TextureView measuring.
     */
    internal var videoSize: VideoSize? = null
    /**
     * reset sets this back to 0.
     */
    private var lastPlaybackPosition = 0L
    /**
     * It is added before videoView, so it draws beneath the video surface.
     */
    internal val thumbnail: ImageView = ImageView(context)

    internal val videoView: VideoTextureView = VideoTextureView(context)

    /**
     * Calling any of these lateinit callbacks before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onBufferEnd: () -> Unit
    internal lateinit var onCompleted: () -> Unit
    internal lateinit var onTimeUpdated: (Long, Long) -> Unit
    internal lateinit var onSessionTimeUpdated: (Long) -> Unit

    lateinit var peltedorLayer: PeltedorLayer
    /**
     * It starts at 1, and reset restores 1.
     */
    internal var playState: Int = 1
    /**
     * It is added last, so it draws above the thumbnail and the video.
     */
    private val replayOverlay: ReplayOverlay = ReplayOverlay(context)

    internal lateinit var onVideoReady: (Int) -> Unit
    internal lateinit var onReplayClicked: () -> Unit
    /**
     * The overlay's next button passes true.
     */
    internal lateinit var onNextClicked: (Boolean) -> Unit

    /**
     * The handler is lazily created on the main looper; reset reads timerHandler and
     * timerRunnable, which creates both if they do not exist yet.
     */
    internal val timerHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * reset removes this runnable by identity, so any posting must use this same lazily built
     * instance for reset to cancel it.
     */
    internal val timerRunnable by lazy {
        ScreenshotFieldComponent(
            this@StoryVideoView
        )
    }
    /**
     * reset and both overlay buttons clear every pending message and callback on this handler.
     */
    internal val postScreenHandler by lazy { Handler(Looper.getMainLooper()) }

    init {

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        setLayoutParams(layoutParams)

        val thumbLayoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        // The black background and FIT_CENTER scaling letterbox the image when its ratio differs
        // from the view.
        thumbnail.setBackgroundColor(Color.BLACK)
        thumbnail.isEnabled = false
        thumbnail.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(thumbnail, thumbLayoutParam)

        val videoLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        videoView.isEnabled = false
        addView(videoView, videoLayoutParams)

        val replayLayoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }

        addView(replayOverlay, replayLayoutParam)

        // Load the thumbnail once, right before the first draw
        OneShotPreDrawListener.add(this) {
            // peltedorLayer must be assigned before the first draw, or this lateinit access throws.
            // Image layers join path onto the group baseUrl, while other types use url as-is.
            val httpUrl = when (peltedorLayer.layerType) {
                PeltedorLayer.PeltedorLayerType.Image -> peltedorGroupItem.baseUrl + peltedorLayer.path
                else -> peltedorLayer.url
            }
            Glide.with(context.applicationContext).load(httpUrl).transition(DrawableTransitionOptions.withCrossFade(100)).into(thumbnail)
        }
    }

    internal inner class VideoTextureView(context: Context) : TextureView(context) {

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Each bound is the smaller of the measure spec size and the parent StoryVideoView's
            // measured size.
            videoSize?.let { videoSize ->
                val maxWidth: Int = min(MeasureSpec.getSize(widthMeasureSpec), this@StoryVideoView.measuredWidth)
                val maxHeight: Int = min(MeasureSpec.getSize(heightMeasureSpec), this@StoryVideoView.measuredHeight)
                var width = maxWidth
                var height = maxHeight
                // The smaller available side is kept and the other is scaled by the video's height/width ratio. For
                // example, with maxWidth 1080, maxHeight 1920, video height 16 and video width 9, the height is 1080 *
                // 16 / 9 = 1920.
                if (min(maxWidth, maxHeight) == maxWidth) {
                    height = (width * (videoSize.height.toDouble() / videoSize.width)).toInt()
                } else {
                    width = (height * (videoSize.width.toDouble() / videoSize.height)).toInt()
                }
                setMeasuredDimension(width, height)
                // Returning here skips super.onMeasure, so the computed size stands.
                return
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Hidden by default; its buttons restart the current video or request the next one.
     */
    private inner class ReplayOverlay(context: Context) : RelativeLayout(context) {

        init {

            // The binding is inflated without a parent, then added centered with WRAP_CONTENT
            // size.
            val replayOverlayBinding = ReplayOverlayBinding.inflate(LayoutInflater.from(context))

            visibility = GONE
            setBackgroundColor(Color.parseColor("#B3000000"))
            val llp = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(CENTER_IN_PARENT)
            }


            addView(replayOverlayBinding.root, llp)

            // The replay callback runs first, then pending post-screen work is cancelled, the
            // overlay hides and playback restarts from position 0.
            replayOverlayBinding.replayButton.setOnClickListener {
                onReplayClicked()
                postScreenHandler.removeCallbacksAndMessages(null)
                visibility = GONE
                player?.seekTo(0L)
                player?.playWhenReady = true
            }

            // Pending post-screen work is cancelled before moving on, and the overlay is left as
            // it is.
            replayOverlayBinding.nextButton.setOnClickListener {
                postScreenHandler.removeCallbacksAndMessages(null)
                onNextClicked(true)
            }

            replayOverlayBinding.replayButton.text = context.resources.getString(StringIds.st_replay)
            replayOverlayBinding.nextButton.text = context.resources.getString(StringIds.st_next)
        }
    }

    override fun seekToPercent(percent: Int) {
        player?.apply {
            // The percent is taken as a fraction of duration. For example, percent 25 with duration 30000
            // seeks to 7500.
            val time = duration * (percent * 0.01)
            seekTo(
                time.toLong()
            )
        }
    }

    /**
     * Video layers ignore the safe frame.
     */
    override fun onSafeFrame(safeFrame: AsyncIconDataProviderComposables) {
        // Do Nothing
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    /**
     * Handler callbacks are removed first, so no queued timer or post-screen work runs against the
     * player being released.
     */
    override fun reset() {
        timerHandler.removeCallbacks(timerRunnable)
        postScreenHandler.removeCallbacksAndMessages(null)
        // stop is called only while the player is playing, but release runs whenever a player
        // exists.
        if (player?.isPlaying == true) {
            player?.stop()
        }
        videoSize = null
        player?.release()
        player = null
        lastPlaybackPosition = 0L
        replayOverlay.visibility = GONE
        playState = 1
        // INVISIBLE hides the thumbnail but keeps its place in the layout.
        thumbnail.visibility = INVISIBLE
    }

    override fun play() {
        // Setting playWhenReady starts playback once the player is ready, and it is a no-op while
        // player is null.
        player?.playWhenReady = true
    }

    override fun rewind() {
        player?.apply {
            // The step back is 10000 and is floored at 0. For example, currentPosition at 4000 seeks to 0,
            // never to a negative position.
            val time = max((currentPosition - 10000L), 0L)
            seekTo(time)
        }
    }

    override fun fastForward() {
        player?.apply {
            // The step forward is capped at duration, so it never seeks beyond that value.
            val time = min((currentPosition + 10000L), duration)
            seekTo(time)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
