package animation.fling

import androidx.compose.animation.core.AnimationVector
import androidx.compose.foundation.gestures.ScrollScope

/**
 * The abstraction for implementing fling animations.
 *
 * @param T: The type of the animated value, for example [Float].
 * @param V: The corresponding animation vector type to the type [T].
 */
interface FlingAnimation<T, V : AnimationVector> {
    /**
     * Calculate and start the fly-wheel animation while handling each animation update step with a
     * given [onAnimationStep] callback.
     *
     * @param scope The scope the animation runs in.
     * @param offset The offset the fling animation starts from.
     * @param velocity The initial velocity of the fling animation.
     * @param onAnimationStep The callback to be invoked when the fling animation provides a new
     * updated animated value.
     *
     * @return the remaining offset and the ending state of the fling animation
     */
    suspend fun runAnimation(
        scope: ScrollScope,
        offset: T,
        velocity: T,
        onAnimationStep: (T) -> Unit
    ): AnimationResult<T, V>
}
