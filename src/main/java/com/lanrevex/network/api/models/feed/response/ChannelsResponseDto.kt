/*
 * Channel list entry payload decoded by kotlinx.serialization.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

/**
 * Only lastPost accepts null; as a plain class, it lacks data-class equality and copy.
 */
@Serializable
class ChannelsResponseDto(
    val id: Int,
    val title: String,
    val icon: Icon,
    val isSubscribed: Boolean,
    val lastPost: Post?,
    val subscriptionsCount: Int,
    val author: AuthorResponseDto
)
