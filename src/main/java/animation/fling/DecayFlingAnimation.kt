package animation.fling

import b0.a0_2
import z.c
import z.n_2
import z.z_2

internal class DecayFlingAnimation(
    private val decayAnimationSpec: z_2<Float>
) : FlingAnimation<Float, n_2> {

    override suspend fun runAnimation(
        scope: a0_2,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): AnimationResult<Float, n_2> {
        // Starts from a state at value 0 with the given velocity; offset and spec pass through
        // unchanged.
        return scope.animateDecay(
            offset,
            // animation state starting at 0 with the fling velocity
            c(0f, velocity),
            decayAnimationSpec,
            onAnimationStep
        )
    }
}
