package com.lanrevex.customs

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * The chart screen's reload button. Its icon takes the colours set as its background tint, so it
 * follows the chart theme.
 */
class ChartReloadButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {

    fun setClickListener(action: () -> Unit) = setOnClickListener { action() }

    /** Tints the icon with the colours last given to setBackgroundTintList. */
    fun applyTint() {
        imageTintList = backgroundTintList
    }

    /** Redraws the button in its current state and tint, after the theme changed. */
    fun refreshState() {
        applyTint()
        refreshDrawableState()
    }
}
