/*
 * Animates a view's layout height between two values by rewriting its layout params on each frame;
 * for example, going from 0 to 200 at time 0.5 sets the height to 100.
 */
package app.util2

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class HeightAnimation(
    var mView: View,
    var mFromHeight: Int,
    var mToHeight: Int,
    var durations: Long = 300L
) : Animation() {

    init {
        duration = durations
    }

    public override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        // Stops resizing once the view's measured height already equals the target.
        if (mView.height != mToHeight) {
            mView.layoutParams.height =
                (mFromHeight + (mToHeight - mFromHeight) * interpolatedTime).toInt()
            mView.requestLayout()
        }
    }

    override fun willChangeBounds() = true
}
