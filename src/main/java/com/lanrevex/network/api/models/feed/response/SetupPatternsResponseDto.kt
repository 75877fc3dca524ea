/*
 * Holds one setup pattern with its dark and light images and a priority.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a key missing from the input decodes to that default instead of
 * failing.
 */
@Serializable
data class SetupPatternsResponseDto(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val imageDark: PatternImage = PatternImage(),
    val imageLight: PatternImage = PatternImage(),
    val priority: Int = 0
)
