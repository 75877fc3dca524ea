/*
 * Serializable category whose defaults let decoding succeed when id, name or priority is absent.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class CategoryResponseDto(
    val id: Int = 0,
    val name: String = "",
    val priority: Int = 0,
)
