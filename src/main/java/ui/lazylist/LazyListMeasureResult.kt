/*
 * Carries the outcome of a lazy list measure pass: first visible item indices and offsets,
 * consumed scroll, scroll limits, visible items and viewport bounds. Size and placement come from
 * the wrapped MeasureResult.
 */
package ui.lazylist

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.layout.MeasureResult

internal class LazyListMeasureResult(
    val firstVisibleItemIndices: IntArray,
    val firstVisibleItemScrollOffsets: IntArray,
    val consumedScroll: Float,
    private val measureResult: MeasureResult,
    val canScrollForward: Boolean,
    val canScrollBackward: Boolean,

    val isVertical: Boolean,
    override val totalItemsCount: Int,

    override val  visibleItemsInfo: List<ButtonItem>,
    val viewportSize: Long,
    val viewportStartOffset: Int,
    val viewportEndOffset: Int,
    val beforeContentPadding: Int,
    val afterContentPadding: Int,
    override val mainAxisItemSpacing: Int,

    ) : InternalTransferViewModel, MeasureResult by measureResult {
    /**
     * Computed once from isVertical when the result is built.
     */
    val orientation: Orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
}
