/*
 * Decoded symbol record; every property has a default, so absent keys become zero, false or empty.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class SymbolResponseDto(
    val id: Int = 0,
    val name: String = "",
    val isPopular: Boolean = false,
    val category: Int = 0,
    val priority: Int = 0,
    val synonyms: List<String> = emptyList(),
)
