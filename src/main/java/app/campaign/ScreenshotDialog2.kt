package app.campaign

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import io.aldemex.pub.sdk.YoHeTheme
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import o8.c_2
import o8.i_2
import o8.j0_2
import styles.ThemeIds

/**
 * Full-screen dialog over the activity for taking a screenshot of it.
 */
internal class ScreenshotDialog2(
    private val activity: Activity,
    private val theme: YoHeTheme
) : Dialog(activity, ThemeIds.dialogTheme) {
    /**
     * Alpha 0x80 is 128 of 255, about 50% black.
     */
    private val overlayColor: Int = Color.parseColor("#80000000")
    private val hitRect = Rect()

    private lateinit var callback: (Bitmap) -> Unit
    private var pointerActive: Boolean = false
    private lateinit var binding: CampaignCardBinding
    /**
     * Lazy because binding exists only after onCreate. Moves the hand icon between -16dp and
     * +16dp, 600 ms each way, forever.
     */
    private val animator by lazy {
        ObjectAnimator.ofFloat(
            binding.yoHeFormTakeScreenshotPointerHandIcon,
            "translationY",
            -dpToPxInt(16).toFloat(),
            dpToPxInt(16).toFloat()
        ).also {
            it.duration = 600
            it.repeatMode = ObjectAnimator.REVERSE
            it.repeatCount = ObjectAnimator.INFINITE
        }
    }

    fun startCapture(callback: ScreenshotCallback) {
        // show() runs onCreate on first use, which sets binding before the lines below read it.
        show()
        this.callback = callback
        // Touches go to the dialog until the content is tapped.
        pointerActive = false
        binding.yoHeFormTakeScreenshotButtonsLayout.isVisible = true
        binding.yoHeFormTakeScreenshotHinttextView.isVisible = true
        binding.yoHeFormTakeScreenshotPointerHandIcon.isVisible = true
        binding.yoHeFormTakeScreenshotPointerIcon.isVisible = true
        // Dim the whole screen: no corner radius, overlay color, background constrained to the
        // parent.
        binding.yoHeFormTakeScreenshotBackground.radius = 0f
        binding.yoHeFormTakeScreenshotBackground.setCardBackgroundColor(overlayColor)
        binding.yoHeFormTakeScreenshotBackground.updateLayoutParams<ConstraintLayout.LayoutParams> {
            i = ConstraintLayout.LayoutParams.PARENT_ID
            l = ConstraintLayout.LayoutParams.PARENT_ID
            t = ConstraintLayout.LayoutParams.PARENT_ID
            v = ConstraintLayout.LayoutParams.PARENT_ID
        }
        animator.start()
    }

    /**
     * In pointer mode, touches outside the buttons go to the activity, so it stays usable under
     * the dialog.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // One reused Rect avoids an allocation per touch event.
        binding.yoHeFormTakeScreenshotButtonsLayout.getHitRect(hitRect)
        if (pointerActive && !hitRect.contains(ev.x.toInt(), ev.y.toInt())) {
            return activity.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CampaignCardBinding.inflate(activity.layoutInflater)
        binding.addButton.apply {
            backgroundTintList = ColorStateList.valueOf(theme.errorColorPrimary.intValue)
            imageTintList = ColorStateList.valueOf(theme.btnTextColor.intValue)
            setOnClickListener {
                // Cancelling dismisses the dialog, which also stops the animator.
                cancel()
            }
        }
        binding.fab.apply {
            backgroundTintList = ColorStateList.valueOf(theme.btnBgColor.intValue)
            imageTintList = ColorStateList.valueOf(theme.btnTextColor.intValue)
            setOnClickListener {
                binding.yoHeFormTakeScreenshotButtonsLayout.isInvisible = true
                binding.yoHeFormTakeScreenshotBackground.setCardBackgroundColor(Color.TRANSPARENT)
                captureActivityBitmap(activity, ScreenshotCaptureCallback(binding, this@ScreenshotDialog2))
            }
        }
        // The first touch on the content switches to pointer mode. The background shrinks around
        // the buttons, hints are hidden, and the event is consumed.
        binding.contentLayout.setOnTouchListener { view, _ ->
            view?.performClick()
            pointerActive = true
            j0_2.b(
                binding.contentLayout,
                c_2().apply {
                    P0(0)
                    H0(i_2())
                }
            )
            binding.yoHeFormTakeScreenshotBackground.updateLayoutParams<ConstraintLayout.LayoutParams> {
                i = binding.yoHeFormTakeScreenshotButtonsLayout.id
                l = binding.yoHeFormTakeScreenshotButtonsLayout.id
                t = binding.yoHeFormTakeScreenshotButtonsLayout.id
                v = binding.yoHeFormTakeScreenshotButtonsLayout.id
            }
            binding.yoHeFormTakeScreenshotBackground.radius = baseIconSize
            binding.yoHeFormTakeScreenshotHinttextView.isInvisible = true
            binding.yoHeFormTakeScreenshotPointerHandIcon.isInvisible = true
            binding.yoHeFormTakeScreenshotPointerIcon.isInvisible = true
            return@setOnTouchListener true
        }
        setOnDismissListener {
            // The animator repeats forever and must be stopped when the dialog goes away.
            animator.cancel()
        }
        binding.yoHeFormTakeScreenshotHinttextView.apply {
            // pxValue is already in pixels, hence COMPLEX_UNIT_PX.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.fontH2.size.pxValue)
            typeface = theme.fontH2.wrap(typeface)
        }
        setContentView(binding.layout)
    }
}
