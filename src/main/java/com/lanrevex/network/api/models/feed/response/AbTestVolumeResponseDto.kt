/*
 * Serializable response body holding a single group string, decoded from JSON.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class AbTestVolumeResponseDto(
    val group: String,
)
