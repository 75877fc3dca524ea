/*
 * Sends each of the four intrinsic size queries to a MeasurePolicy2. with(policy) puts the policy
 * in scope, so the call on scope uses the policy's version and the result comes back unchanged.
 * The class holds no state, so the companion keeps one shared instance.
 */
package app.measure

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope

/**
 * Runs a MeasurePolicy2's intrinsic size queries in the given scope.
 */
class MeasureImpl {
    fun minIntrinsicWidth(policy: MeasurePolicy2, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, width: Int): Int =
        with(policy) { scope.minIntrinsicWidth(measurable, width) }

    fun minIntrinsicHeight(policy: MeasurePolicy2, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, height: Int): Int =
        with(policy) { scope.minIntrinsicHeight(measurable, height) }

    fun maxIntrinsicWidth(policy: MeasurePolicy2, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, width: Int): Int =
        with(policy) { scope.maxIntrinsicWidth(measurable, width) }

    fun maxIntrinsicHeight(policy: MeasurePolicy2, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, height: Int): Int =
        with(policy) { scope.maxIntrinsicHeight(measurable, height) }

    companion object {
        val instance = MeasureImpl()
    }
}
