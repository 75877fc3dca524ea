// Stand-in for the Peltedor stories SDK's base of its story media views (the SDK is not served by
// the registry): the controls a story's player calls, a loading indicator over the media and the
// callback for media that failed to load.
package app.peltedor.player

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

abstract class BasePlayerView(context: Context) : FrameLayout(context) {
    /** Drawn above the media, hidden until a view shows it. */
    val loadingIndicator: ProgressBar = ProgressBar(context).apply {
        visibility = GONE
        translationZ = 1f
    }

    lateinit var onLayerLoadFail: () -> Unit

    init {
        addView(loadingIndicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    abstract fun seekToPercent(percent: Int)

    abstract fun onSafeFrame(safeFrame: AsyncIconDataProviderComposables)

    abstract fun pause()

    abstract fun reset()

    abstract fun play()

    abstract fun rewind()

    abstract fun fastForward()
}

/** The safe frame of a story: the area, in pixels, that no overlay of the player covers. */
data class AsyncIconDataProviderComposables(val left: Int, val top: Int, val right: Int, val bottom: Int)
