/*
 * Fills in the keyframes that ColorKeyframesFactory builds for the label's SizeTransform, and sets
 * the total length to 300 ms after adding its single frame.
 */
package feed.components

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.ui.unit.IntSize

internal class ColorKeyframesBlock(
    private val targetSize: IntSize,
    private val initialSize: IntSize
) : (KeyframesSpec.KeyframesSpecConfig<IntSize>) -> Unit {
    override fun invoke(keyframes: KeyframesSpec.KeyframesSpecConfig<IntSize>) {
        // Target width with the initial height at 300ms
        with(keyframes) {
            IntSize(targetSize.width, initialSize.height) at 300
        }

        keyframes.durationMillis = 300
    }
}
