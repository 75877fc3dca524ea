/*
 * Holds decoded config: a nested setup state and a Boolean read from the required JSON key
 * "abVolume".
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigResponseDto(
    val setupState: SetupStateResponseDto,
    @SerialName("abVolume") val isAbTestVolumeMember: Boolean
)
