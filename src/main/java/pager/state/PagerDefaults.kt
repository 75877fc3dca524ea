/*
 * Fallback PagerLayoutConfig with horizontal orientation, zero spacing and padding on every side,
 * and no items.
 */
package pager.state

import androidx.compose.foundation.gestures.Orientation

object PagerDefaults : PagerLayoutConfig {
    override val orientation: Orientation
        get() = Orientation.Horizontal
    override val pageSpacing: Int = 0
    override val endSpacing: Int = 0
    override val afterContentPadding: Int = 0
    override val beforeContentPadding: Int = 0
    override val startSpacing: Int = 0
    /**
     * Unlike the constant fields, this value comes from a call made once, when the object is first
     * initialized.
     */
    override val defaultVelocity: Long = b3.t_2.b.a()
    override val items: List<PagerItem> = emptyList()
}
