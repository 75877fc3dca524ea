/*
 * Serializable subtitle text with an integer level; neither field has a default.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class SubtitleData(
    val text: String,
    val level: Int,
)
