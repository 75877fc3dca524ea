package app.serieslist

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Reports one drag across a view: onSwipeStart once the finger has moved past the touch slop,
 * then onSwipeEnd when it lifts, or onSwipeCancel when the gesture is cancelled. Taps report
 * nothing.
 */
abstract class SwipeTouchListener(context: Context) : View.OnTouchListener {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var swiping = false

    open fun onSwipeStart() {}

    open fun onSwipeEnd() {}

    open fun onSwipeCancel() {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                swiping = false
            }
            MotionEvent.ACTION_MOVE -> if (!swiping &&
                (abs(event.rawX - downX) > touchSlop || abs(event.rawY - downY) > touchSlop)) {
                swiping = true
                onSwipeStart()
            }
            MotionEvent.ACTION_UP -> if (swiping) {
                swiping = false
                onSwipeEnd()
            }
            MotionEvent.ACTION_CANCEL -> if (swiping) {
                swiping = false
                onSwipeCancel()
            }
        }
        // The down event is taken so that the moves that follow reach this listener.
        return true
    }
}
