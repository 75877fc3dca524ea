/*
 * When the animation ends, this listener passes the stored bitmap to the owner's callback and then
 * cancels the owner; start and repeat events do nothing.
 */
package app.campaign

import android.graphics.Bitmap
import android.view.animation.Animation

class AnimationEndListener(
    val owner: ScreenshotDialog2,
    bitmap: Bitmap
) : Animation.AnimationListener {

    val bitmap: Bitmap = bitmap

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        owner.callback.invoke(bitmap)
        owner.cancel()
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

}
