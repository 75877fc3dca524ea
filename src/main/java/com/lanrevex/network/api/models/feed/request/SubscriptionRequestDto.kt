/*
 * Serializable request body pairing a channel number with a subscription flag.
 */
package com.lanrevex.network.api.models.feed.request

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionRequestDto(
    val channel: Int,
    val isSubscribed: Boolean,
)
