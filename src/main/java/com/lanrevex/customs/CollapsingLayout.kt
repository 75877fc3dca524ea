package com.lanrevex.customs

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.roundToInt

/**
 * A frame that shows or hides its content by animating its height between zero and the height
 * of the content.
 */
class CollapsingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var duration = 300L
    private var animator: ValueAnimator? = null
    private var onUpdate: ((Boolean) -> Unit)? = null

    /** Share of the content's height shown, from 0 (collapsed) to 1 (expanded). */
    private var fraction = 1f

    private var expanded = true

    /** Setting it jumps to the state without animation. */
    var isExpanded: Boolean
        get() = expanded
        set(value) {
            animator?.cancel()
            expanded = value
            fraction = if (value) 1f else 0f
            requestLayout()
        }

    fun setDuration(millis: Long) {
        duration = millis
    }

    /** The listener gets the target state on every step of the animation. */
    fun setOnCollapsingUpdateListener(listener: (Boolean) -> Unit) {
        onUpdate = listener
    }

    fun expand() = animateTo(true)

    fun collapse() = animateTo(false)

    fun toggle() = animateTo(!isExpanded)

    /** Animates from the height shown now, so a reversal midway starts where the last one stopped. */
    private fun animateTo(target: Boolean) {
        animator?.cancel()
        expanded = target
        animator = ValueAnimator.ofFloat(fraction, if (target) 1f else 0f).apply {
            duration = this@CollapsingLayout.duration
            addUpdateListener {
                fraction = it.animatedValue as Float
                requestLayout()
                onUpdate?.invoke(target)
            }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        setMeasuredDimension(measuredWidth, (measuredHeight * fraction).roundToInt())
    }
}
