package peltedor.player

import android.view.View
import android.view.animation.Animation

/** Hides the player once the pull-down animation has shrunk it away. */
internal class SwipeDownAnimationListener(private val receiver: StoryPlayer) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        receiver.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
