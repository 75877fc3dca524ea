/*
 * Carries one channel's subscription flag; both fields are required when decoding.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionResponseDto(
    val channelId: Int,
    val isSubscribed: Boolean
)
