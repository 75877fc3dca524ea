/*
 * Draws one horizontal dashed line across the full width of the Canvas at y = 0, with stroke
 * width, dash intervals and phase given in Dp and converted to pixels.
 */
package app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * 水平虚线分隔符。
 */
@Composable
fun DashedDividerView(
	modifier: Modifier = Modifier,
	strokeWidth: Dp = 1.dp,
	color: Color = ColorTokens.divider(AppTheme.colors()),
	phase: Dp = 0.dp,
	intervals: Array<Dp> = arrayOf(10.dp, 10.dp),
	cap: StrokeCap = StrokeCap.Butt
) {
	Canvas(modifier = modifier) {
		val widthPx = strokeWidth.toPx()
		// Entries alternate dash and gap lengths; the default 10.dp, 10.dp at density 2 becomes
		// 20px dashes with 20px gaps.
		val intervalFloats = FloatArray(intervals.size) { idx -> intervals[idx].toPx() }
		val phasePx = phase.toPx()
		drawLine(
			color = color,
			start = Offset(0f, 0f),
			end = Offset(size.width, 0f),
			strokeWidth = widthPx,
			cap = cap,
			pathEffect = PathEffect.dashPathEffect(intervalFloats, phasePx)
		)
	}
}
