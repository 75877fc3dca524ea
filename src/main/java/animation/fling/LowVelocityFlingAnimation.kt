package animation.fling

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.abs
import kotlin.math.sign

/**
 * Fling animation used when the gesture velocity is low.
 *
 * This animates towards the offset's magnitude in the direction of the velocity with
 * [lowVelocityAnimationSpec] and outputs the scroll value.
 */
internal class LowVelocityFlingAnimation(
    private val lowVelocityAnimationSpec: AnimationSpec<Float>
) : FlingAnimation<Float, AnimationVector1D> {

    override suspend fun runAnimation(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): AnimationResult<Float, AnimationVector1D> {
        // animation state starting at 0 with the fling velocity
        val animationState = AnimationState(0f, velocity)
        // Target keeps the offset's size but takes the velocity's sign. For offset -120 and
        // velocity 300 the target is 120. For velocity -300 it is -120. A zero velocity gives
        // target 0.
        return scope.animateWithTarget(
            abs(offset) * sign(velocity),
            offset,
            animationState,
            lowVelocityAnimationSpec,
            onAnimationStep
        )
    }
}
