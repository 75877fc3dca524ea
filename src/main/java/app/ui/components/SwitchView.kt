/*
 * Draws a toggle switch on one Canvas: a rounded track whose colour depends on checked and
 * enabled, and a circular thumb whose horizontal centre animates between two positions. Taps
 * report the negated checked value through onCheckedChange only while enabled. The caller owns the
 * state and must pass the new value back as checked for the switch to move. A preview shows
 * interactive and disabled variants.
 */
package app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.style.AppMaterialTheme

/**
 * 常规开关：点击切换选中状态，禁用时不响应点击。
 */
@Composable
fun SwitchView(
	modifier: Modifier = Modifier,
	checked: Boolean,
	onCheckedChange: (Boolean) -> Unit,
	enabled: Boolean = true
) {
	val color = AppTheme.colors()
	val trackWidth = 40.dp
	val trackHeight = 24.dp
	val thumbSize = 9.dp
	val thumbInset = 3.dp
	val trackOnColor = color.secondary
	val trackDisabledOnColor = color.secondary.copy(alpha = 0.3f)
	val trackOffColor = ColorTokens.trackOff(color)
	val trackDisabledOffColor = ColorTokens.trackDisabledOff(color)
	val thumbColor = color.surface

	// The thumb centre is at 40 - 9 - 3 = 28dp when checked and at 3 + 9 = 12dp when unchecked;
	// with a 9dp radius, this leaves 3dp between the thumb and the track edge on either side.
	val thumbOffset = with(LocalDensity.current) {
		val offsetDp = if (checked) {
			trackWidth - thumbSize - thumbInset
		} else {
			thumbInset + thumbSize
		}
		offsetDp.toPx()
	}
	val animatedThumbX by androidx.compose.animation.core.animateFloatAsState(targetValue = thumbOffset)

	val onTap = { if (enabled) onCheckedChange(!checked) }

	// pointerInput(Unit) starts its gesture handler only once, so it reads the tap handler through
	// this updated state; otherwise it would keep the first checked and enabled values.
	val rememberedOnTap by androidx.compose.runtime.rememberUpdatedState(onTap)

	Canvas(
		modifier = modifier
			.size(width = trackWidth, height = trackHeight)
			.pointerInput(Unit) {
				detectTapGestures { rememberedOnTap() }
			}
	) {
		val trackColor = if (checked) {
			if (enabled) trackOnColor else trackDisabledOnColor
		} else {
			if (enabled) trackOffColor else trackDisabledOffColor
		}
		// A 12dp corner radius is half the 24dp track height, so the ends are fully rounded.
		drawRoundRect(
			color = trackColor,
			cornerRadius = androidx.compose.ui.geometry.CornerRadius(12.dp.toPx(), 12.dp.toPx())
		)
		drawCircle(
			color = thumbColor,
			radius = thumbSize.toPx(),
			center = androidx.compose.ui.geometry.Offset(animatedThumbX, size.height / 2)
		)
	}
}

@Preview(showBackground = true)
@Composable
fun PreviewSwitchView() {
	var enabledState by remember { mutableStateOf(false) }
	var toggledState by remember { mutableStateOf(true) }
	AppMaterialTheme {
		Column(
			modifier = Modifier.background(AppTheme.colors().surface),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			SwitchView(
				checked = enabledState,
				onCheckedChange = { enabledState = it }
			)
			SwitchView(checked = toggledState, onCheckedChange = { toggledState = it })
			SwitchView(checked = true, onCheckedChange = {}, enabled = false)
			SwitchView(checked = false, onCheckedChange = {}, enabled = false)
		}
	}
}
