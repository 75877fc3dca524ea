/*
 * Decodes setup categories and symbols; either list missing from the input becomes empty.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class SetupSymbolsResponseDto(
    val categories: List<CategoryResponseDto> = emptyList(),
    val symbols: List<SymbolResponseDto> = emptyList()
)
