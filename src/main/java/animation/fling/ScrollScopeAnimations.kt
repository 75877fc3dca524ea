package animation.fling

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/** A fling slower than this, in either direction, is stationary (see determineDirection). */
internal val minVelocityThresholdDp = 400.dp

/**
 * Decays from the state's value and velocity, scrolling by each step until the value reaches
 * targetOffset in size or the scroll stops consuming. The result holds the offset left unscrolled.
 */
internal suspend fun ScrollScope.animateDecay(
    targetOffset: Float,
    animationState: AnimationState<Float, AnimationVector1D>,
    decayAnimationSpec: DecayAnimationSpec<Float>,
    onAnimationStep: (Float) -> Unit
): AnimationResult<Float, AnimationVector1D> {
    var scrolled = 0f
    animationState.animateDecay(decayAnimationSpec, sequentialAnimation = animationState.velocity != 0f) {
        val reached = abs(value) >= abs(targetOffset)
        scrolled += scrollStep(this, (if (reached) targetOffset else value) - scrolled, onAnimationStep)
        if (reached) cancelAnimation()
    }
    return AnimationResult(targetOffset - scrolled, animationState)
}

/**
 * Animates the state to targetOffset with animationSpec, scrolling by each step. The result holds
 * cancelOffset less what was scrolled.
 */
internal suspend fun ScrollScope.animateWithTarget(
    targetOffset: Float,
    cancelOffset: Float,
    animationState: AnimationState<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
    onAnimationStep: (Float) -> Unit
): AnimationResult<Float, AnimationVector1D> {
    var scrolled = 0f
    animationState.animateTo(targetOffset, animationSpec, sequentialAnimation = animationState.velocity != 0f) {
        scrolled += scrollStep(this, value - scrolled, onAnimationStep)
    }
    return AnimationResult(cancelOffset - scrolled, animationState)
}

/** Scrolls by delta and reports what was consumed; the animation stops at an edge (half a pixel short). */
private fun ScrollScope.scrollStep(
    animation: AnimationScope<Float, AnimationVector1D>,
    delta: Float,
    onAnimationStep: (Float) -> Unit
): Float {
    val consumed = scrollBy(delta)
    onAnimationStep(consumed)
    if (abs(delta - consumed) > 0.5f) animation.cancelAnimation()
    return consumed
}
