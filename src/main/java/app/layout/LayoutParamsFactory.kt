/*
 * Builds a new frame layout parameter set filling the parent in both dimensions, and the default
 * is that same full-size variant.
 */
package app.layout

import android.view.ViewGroup
import android.widget.FrameLayout

object LayoutParamsFactory {
    fun defaultParams(): FrameLayout.LayoutParams = fullSizeParams()

    fun fullSizeParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
}
