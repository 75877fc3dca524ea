/*
 * Channel subscription payload decoded by kotlinx.serialization from a JSON response.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key isSubscription fills isSubscribed; no field has a default, so every key must be
 * present.
 */
@Serializable
data class ChannelSubscriptionResponseDto(
    @SerialName("isSubscription")
    val isSubscribed: Boolean,
    val id: Int,
    val icon: String,
    val iconUrl: String,
    val author: AuthorResponseDto,
    val description: String,
    val title: String
)
