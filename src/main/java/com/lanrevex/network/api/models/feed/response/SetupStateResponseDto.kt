/*
 * Holds a setup status decoded with kotlinx.serialization; step is nullable.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class SetupStateResponseDto(
    val isCompleted: Boolean,
    val step: Int?
)
