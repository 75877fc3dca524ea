/*
 * Builds the transition spec for content keyed on a Boolean state. The old content fades out while
 * the new content fades in, and the container size follows the keyframe spec from
 * ColorKeyframesFactory. The immediate flag drops the fade-out duration and the fade-in delay.
 */
package feed.components

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

/**
 * Animation specs for text transitions
 */
internal class AnimatedContentTransform(
    private val immediate: Boolean
) : (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {
    /**
     * When not immediate, fade-out runs from 0 to 150 ms and fade-in, delayed by 150 ms, runs from
     * 150 to 300 ms, so the two never overlap. When immediate, fade-out is instant and fade-in
     * runs from 0 to 150 ms.
     */
    override fun invoke(animatedContent: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        return with(animatedContent) {
            (fadeIn(
                animationSpec = tween(
                    150,
                    if (immediate) 0 else 150,
                    CubicBezierEasing(0.42f, 0.0f, 0.58f, 1.0f)
                )
            ) togetherWith fadeOut(
                animationSpec = tween(
                    durationMillis = if (immediate) 0 else 150,
                    easing = CubicBezierEasing(0.42f, 0.0f, 0.58f, 1.0f)
                )
            )) using SizeTransform(sizeAnimationSpec = ColorKeyframesFactory())
        }
    }
}
