/*
 * Wraps the decoded slides as a list that keeps their serialized order.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingSlidesResponse(
    val slides: List<OnboardingSlide>
)
