/*
 * Adapts SizeTransform's size-spec callback to a keyframes spec, passing both sizes to
 * ColorKeyframesBlock in target-then-initial order to match its constructor.
 */
package feed.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.keyframes
import androidx.compose.ui.unit.IntSize

internal class ColorKeyframesFactory : (IntSize, IntSize) -> FiniteAnimationSpec<IntSize> {
    override fun invoke(initialSize: IntSize, targetSize: IntSize): FiniteAnimationSpec<IntSize> =
        keyframes(ColorKeyframesBlock(targetSize, initialSize))
}
