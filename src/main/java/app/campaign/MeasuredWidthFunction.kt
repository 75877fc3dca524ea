/*
 * Reads the measured width of scoreLabel's textView afresh each time it is invoked.
 */
package app.campaign

import kotlin.jvm.internal.Lambda

class MeasuredWidthFunction(val scoreLabel: ScoreLabel) : Lambda<Int>(0), () -> Int {
    override fun invoke(): Int {
        return scoreLabel.textView.measuredWidth
    }
}
