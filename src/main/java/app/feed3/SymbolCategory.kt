/*
 * Maps a response category to just its id and name; the sorting happens in SymbolsWithCategories.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.CategoryResponseDto

data class SymbolCategory(
    val id: Int,
    val name: String,
) {
    companion object {
        fun fromDto(dto: CategoryResponseDto) = SymbolCategory(
            id = dto.id,
            name = dto.name,
        )
    }
}
