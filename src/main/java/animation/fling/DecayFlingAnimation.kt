/*
 * Implements FlingAnimation for Float values by handing the scope's animateDecay the offset, the
 * decay spec and the step callback unchanged, together with an animation state that starts at 0
 * and carries the fling velocity.
 */
package animation.fling

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.ScrollScope

internal class DecayFlingAnimation(
    private val decayAnimationSpec: DecayAnimationSpec<Float>
) : FlingAnimation<Float, AnimationVector1D> {

    override suspend fun runAnimation(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): AnimationResult<Float, AnimationVector1D> {
        return scope.animateDecay(
            offset,
            // animation state starting at 0 with the fling velocity
            AnimationState(0f, velocity),
            decayAnimationSpec,
            onAnimationStep
        )
    }
}
