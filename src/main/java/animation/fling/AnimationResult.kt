package animation.fling

import z.l_2
import z.r_2

/**
 * The class to hold the result of the fling animation performed by a [FlingAnimation].
 */
class AnimationResult<T, V : r_2>(
    /**
     * [remainingOffset] has the remaining offset that hasn't been consumed during the fling animation.
     */
    val remainingOffset: T,

    /**
     * [currentAnimationState] has the ending state of the fling animation
     */
    val currentAnimationState: l_2<T, V>
) {
    /**
     * Returns the same object as currentAnimationState.
     */
    @Suppress("unused")
    val endState: l_2<T, V>
        get() = currentAnimationState
}
