/*
 * Forwards a click only if more than thresholdMillis have passed since the previous click, timed
 * on the clock that counts from boot.
 */
package app.platform.timeframes

import android.os.SystemClock
import android.view.View

class ThrottledClickListener(
    private val thresholdMillis: Long = 1000, // 1 sec
    private val onClicked: ((View) -> Unit)
) : View.OnClickListener {
    private var lastClickTime = 0L
    
    override fun onClick(v: View) {
        // Time since boot.
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime > thresholdMillis) {
            onClicked(v)
        }
        // This runs for dropped clicks too, so tapping faster than the threshold keeps every later
        // tap suppressed.
        lastClickTime = now
    }
}
