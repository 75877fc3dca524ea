/*
 * Reports a finished pull-down through onPullDown(true), then shrinks the view to nothing toward
 * its bottom center over 200 ms.
 */
package peltedor.player

import android.view.animation.Animation
import android.view.animation.ScaleAnimation

internal class SwipeDownCompleteBridge(private val receiver: StoryPlayer) : () -> Unit {
    override fun invoke() {
        receiver.onPullDown.invoke(true)
        // ABSOLUTE pivots are in pixels, so a 1080-by-1920 view shrinks toward (540, 1920).
        val zoomUp: Animation = ScaleAnimation(
            1.0f,
            0.0f,
            1.0f,
            0.0f,
            Animation.ABSOLUTE,
            (receiver.width / 2).toFloat(),
            Animation.ABSOLUTE,
            receiver.height.toFloat(),
        )
        zoomUp.setAnimationListener(SwipeDownAnimationListener(receiver))
        zoomUp.duration = 200
        receiver.startAnimation(zoomUp)
    }
}
