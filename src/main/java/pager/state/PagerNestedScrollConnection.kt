package pager.state

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.sign

/**
 * A [NestedScrollConnection] for managing the scroll decisions of a pager.
 *
 * This class handles [onPreScroll], [onPostScroll], and [onPostFling] events
 * and updates the pager's horizontal or vertical scrolling based on the [orientation].
 *
 * @param state The [BasePagerState] used to control the pager's position and layout.
 * @param orientation The scrolling orientation ([Orientation.Horizontal] or [Orientation.Vertical]).
 */
class PagerNestedScrollConnection(
    val state: PagerState,
    val orientation: Orientation
) : NestedScrollConnection {

    /** @param available Available scroll from the user. */
    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Acts only on drags while the pager sits between pages; otherwise nothing is consumed.
        if (source == NestedScrollSource.Drag && abs(state.currentPageOffsetFraction) > 0f) {
            // Example: fraction 0.3, pageSize 100, viewport offsets 0 and 1000 give maxPos 30 and
            // minPos -970.
            val maxPos = state.currentPageOffsetFraction * state.layoutInfo.pageSize
            val minPos = state.currentPageOffsetFraction * state.layoutInfo.pageSize +
                    (state.layoutInfo.viewportStartOffset + state.layoutInfo.viewportEndOffset) *
                    -state.currentPageOffsetFraction.sign
            // Orders the pair so coerceIn gets the lower bound first; it throws if min exceeds
            // max.
            val (bottomBound, topBound) = if (state.currentPageOffsetFraction > 0f) {
                minPos to maxPos
            } else {
                maxPos to minPos
            }

            val offset = (if (orientation == Orientation.Horizontal) available.x else available.y)
                .coerceIn(bottomBound, topBound)

            // The delta is negated going into performDrag and negated back, so consumption keeps
            // the sign of available.
            val consumed = -state.dispatchRawDelta(-offset)
            return if (orientation == Orientation.Horizontal) {
                available.copy(x = consumed)
            } else {
                available.copy(y = consumed)
            }
        }

        return Offset.Zero
    }

    /** @param available Any remaining scroll left unconsumed. */
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Fling delta left unconsumed aborts the fling by throwing CancellationException, which
        // coroutines treat as cancellation, not failure.
        if (source == NestedScrollSource.Fling) {
            if (available != Offset.Zero) {
                throw CancellationException()
            }
        }

        return Offset.Zero
    }

    /**
     * Claims all remaining velocity on the pager axis and none on the cross axis.
     */
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity =
        available.toOrientationAxis(orientation)

    fun Velocity.toOrientationAxis(orientation: Orientation) =
        if (orientation == Orientation.Vertical) copy(x = 0f) else copy(y = 0f)

}
