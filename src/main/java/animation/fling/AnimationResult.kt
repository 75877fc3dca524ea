package animation.fling

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector

/**
 * The class to hold the result of the fling animation performed by a [FlingAnimation].
 */
class AnimationResult<T, V : AnimationVector>(
    /**
     * [remainingOffset] has the remaining offset that hasn't been consumed during the fling animation.
     */
    val remainingOffset: T,

    /**
     * [currentAnimationState] has the ending state of the fling animation
     */
    val currentAnimationState: AnimationState<T, V>
) {
    /**
     * Returns the same object as currentAnimationState.
     */
    @Suppress("unused")
    val endState: AnimationState<T, V>
        get() = currentAnimationState
}
