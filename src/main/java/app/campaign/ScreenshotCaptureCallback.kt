package app.campaign

import android.graphics.Bitmap
import android.view.animation.AlphaAnimation

/**
 * Receives the captured screen: flashes the dialog's content, and when the flash ends hands the
 * bitmap to the dialog's callback and closes the dialog.
 */
class ScreenshotCaptureCallback(
    private val binding: CampaignCardBinding,
    private val dialog: ScreenshotDialog2
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        binding.contentLayout.startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = 300
            setAnimationListener(AnimationEndListener(dialog, bitmap))
        })
    }
}
