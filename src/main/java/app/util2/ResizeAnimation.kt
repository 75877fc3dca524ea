package app.util2

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * An [Animation] that either grows or shrinks the width of a [View] according to
 * the animation duration.
 *
 */
class ResizeAnimation
/**
 * Creates a resize animation for the specified view
 *
 * @param view      The view that will be modified by the animation
 * @param target    The target width
 * @param durations The duration of the animation in milliseconds
 */
(// View to animate
    private var view: View, private var target: Double,
    private val durations: Long
) : Animation() {
    private var initialWidth: Int
    private var initialHeight // Initial sizes
            : Int

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Only the width changes, linearly. For example, going from 100 to 300 gives 200 at time
        // 0.5.
        view.layoutParams.width =
            initialWidth + ((target - initialWidth) * interpolatedTime).toInt()
        setDuration(durations)
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }

    init {
        // Sizes are read when the animation is built, so an unlaid-out view yields 0.
        initialWidth = view.width
        initialHeight = view.height
        setDuration(durations)
    }
}
