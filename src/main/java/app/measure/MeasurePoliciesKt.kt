/*
 * Forwards intrinsic size queries to MeasureImpl.instance. Each of the four inline functions
 * passes its policy, scope, measurable and Int straight to the matching min or max width or height
 * method, and returns that Int unchanged. Because the functions are inline, this forwarding is
 * copied into every call site instead of adding a call of its own.
 */
package app.measure

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope

inline fun min_I_W(
    measurePolicy_: MeasurePolicy2,
    intrinsicMeasureScope_: IntrinsicMeasureScope,
    intrinsicMeasurable_: IntrinsicMeasurable,
    i_: Int
) : Int {
    return MeasureImpl.instance.minIntrinsicWidth(measurePolicy_, intrinsicMeasureScope_, intrinsicMeasurable_, i_)
}

inline fun min_I_H(
    measurePolicy_: MeasurePolicy2,
    intrinsicMeasureScope_: IntrinsicMeasureScope,
    intrinsicMeasurable_: IntrinsicMeasurable,
    i_: Int
) : Int {
    return MeasureImpl.instance.minIntrinsicHeight(measurePolicy_, intrinsicMeasureScope_, intrinsicMeasurable_, i_)
}

inline fun max_I_W(
    measurePolicy_: MeasurePolicy2,
    intrinsicMeasureScope_: IntrinsicMeasureScope,
    intrinsicMeasurable_: IntrinsicMeasurable,
    i_: Int
) : Int {
    return MeasureImpl.instance.maxIntrinsicWidth(measurePolicy_, intrinsicMeasureScope_, intrinsicMeasurable_, i_)
}

inline fun max_I_H(
    measurePolicy_: MeasurePolicy2,
    intrinsicMeasureScope_: IntrinsicMeasureScope,
    intrinsicMeasurable_: IntrinsicMeasurable,
    i_: Int
) : Int {
    return MeasureImpl.instance.maxIntrinsicHeight(measurePolicy_, intrinsicMeasureScope_, intrinsicMeasurable_, i_)
}
