/*
 * Describes one post for decoding; every field is required, since none has a default.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class Post(
    val id: String,
    val title: String,
    val publishedAt: Long,
    val isSeen: Boolean,
)
