/*
 * Declares a modifier element that measures a single measurable itself. measure receives the
 * constraints as a raw Long and returns a MeasureResult. Four extension functions on
 * IntrinsicMeasureScope answer the min and max intrinsic width and height of one measurable for a
 * given Int size.
 */
package app.measure

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

interface MeasurePolicy2 : Modifier.Element {
    /**
     * Measures [measurable] within the given [constraints] and returns the result.
     */
    fun MeasureScope.measure(measurable: Measurable, constraints: Long): MeasureResult

    fun IntrinsicMeasureScope.minIntrinsicWidth(measurable: IntrinsicMeasurable, width: Int)
    : Int
    fun IntrinsicMeasureScope.minIntrinsicHeight(measurable: IntrinsicMeasurable, height: Int)
    : Int
    fun IntrinsicMeasureScope.maxIntrinsicWidth(measurable: IntrinsicMeasurable, width: Int)
    : Int
    fun IntrinsicMeasureScope.maxIntrinsicHeight(measurable: IntrinsicMeasurable, height: Int)
    : Int
}
