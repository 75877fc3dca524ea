/*
 * Serializable response body carrying only an author's name string.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class AuthorResponseDto(
    val name: String,
)
