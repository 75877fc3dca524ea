/*
 * Shows a dialog over the activity that first covers the screen with a colored card and a bouncing
 * image. On the first touch of its content, it shrinks the card into the container's bounds and
 * begins forwarding touches outside that container to the activity underneath. The fab hides the
 * container and asks BlurUtils for a bitmap of the activity, while addButton cancels the dialog.
 * startCapture resets this state for each capture, and it must be the entry point because binding
 * is inflated only in onCreate during the first show().
 */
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
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import resources.ThemeIds

class ScreenshotDialog2(
    private val activity: Activity,
    private val theme: YoHeTheme
) : Dialog(activity, ThemeIds.dialogTheme) {
    private val overlayColor: Int = Color.parseColor("#80000000")
    private val hitRect = Rect()

    lateinit var callback: (Bitmap) -> Unit
    private var pointerActive: Boolean = false
    private lateinit var binding: CampaignCardBinding
    /**
     * Built lazily because binding is assigned in onCreate. It moves the image between -16dp and
     * +16dp, taking 600 ms each way and reversing forever, until the dismiss listener cancels it.
     */
    private val animator by lazy {
        ObjectAnimator.ofFloat(
            binding.imageView,
            "translationY",
            -dpToPxInt(16).toFloat(),
            dpToPxInt(16).toFloat()
        ).also {
            it.duration = 600
            it.repeatMode = ObjectAnimator.REVERSE
            it.repeatCount = ObjectAnimator.INFINITE
        }
    }

    fun startCapture(callback: (Bitmap) -> Unit) {
        // show() comes first so that onCreate has inflated binding before the lines below use it.
        show()
        this.callback = callback
        pointerActive = false
        binding.container.isVisible = true
        binding.titleView.isVisible = true
        binding.imageView.isVisible = true
        binding.iconView.isVisible = true
        binding.card.radius = 0f
        binding.card.setCardBackgroundColor(overlayColor)
        // Pinning all four sides to the parent makes the card fill the screen again after an
        // earlier capture shrank it to the container.
        binding.card.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        animator.start()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        binding.container.getHitRect(hitRect)
        // Until a touch sets pointerActive, every event stays with the dialog. After that, only
        // events inside the container's hit rect stay with it.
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
                cancel()
            }
        }
        binding.fab.apply {
            backgroundTintList = ColorStateList.valueOf(theme.btnBgColor.intValue)
            imageTintList = ColorStateList.valueOf(theme.btnTextColor.intValue)
            setOnClickListener {
                // INVISIBLE keeps the container's space, so the layout does not shift before the
                // capture is requested.
                binding.container.isInvisible = true
                binding.card.setCardBackgroundColor(Color.TRANSPARENT)
                BlurUtils.captureActivityBitmap(activity, ScreenshotCaptureCallback(binding, this@ScreenshotDialog2))
            }
        }
        // Runs for every event that reaches the content, not only the first, and returning true
        // consumes each one. Each call animates the card's move into the container's bounds and
        // rounds its corners with a radius from getBaseIconSize().
        binding.contentLayout.setOnTouchListener { view, _ ->
            view?.performClick()
            pointerActive = true
            TransitionManager.beginDelayedTransition(
                binding.contentLayout,
                TransitionSet().apply {
                    setOrdering(TransitionSet.ORDERING_TOGETHER)
                    addTransition(ChangeBounds())
                }
            )
            binding.card.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToTop = binding.container.id
                bottomToBottom = binding.container.id
                startToStart = binding.container.id
                endToEnd = binding.container.id
            }
            binding.card.radius = getBaseIconSize().toFloat()
            binding.titleView.isInvisible = true
            binding.imageView.isInvisible = true
            binding.iconView.isInvisible = true
            return@setOnTouchListener true
        }
        // cancel() from addButton also dismisses the dialog, so this listener stops the infinite
        // animator on either path.
        setOnDismissListener {
            animator.cancel()
        }
        binding.titleView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.fontH2.size.pxValue)
            typeface = theme.fontH2.wrap(typeface)
        }
        setContentView(binding.layout)
    }
}
