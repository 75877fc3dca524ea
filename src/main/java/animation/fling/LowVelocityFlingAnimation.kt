package animation.fling

import b0.a0_2
import kotlin.math.abs
import kotlin.math.sign
import z.c
import z.j_2
import z.n_2

/**
 * Fling animation used when the gesture velocity is low.
 *
 * This animates towards the offset's magnitude in the direction of the velocity with
 * [lowVelocityAnimationSpec] and outputs the scroll value.
 */
internal class LowVelocityFlingAnimation(
    private val lowVelocityAnimationSpec: j_2<Float>
) : FlingAnimation<Float, n_2> {

    override suspend fun runAnimation(
        scope: a0_2,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): AnimationResult<Float, n_2> {
        // animation state starting at 0 with the fling velocity
        val animationState = c(0f, velocity)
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
