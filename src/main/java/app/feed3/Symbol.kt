/*
 * Describes a tradable symbol built from its response model, with a mutable checked flag the UI
 * can toggle while the other fields stay fixed.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.SymbolResponseDto
import kotlinx.coroutines.flow.MutableStateFlow

data class Symbol(
    val id: Int,
    val name: String,
    val isPopular: Boolean,
    val categoryId: Int,
    val isChecked: MutableStateFlow<Boolean>,
    val synonyms: List<String>,
) {
    companion object {
        /**
         * Symbols start unchecked, and the category is kept only as its id.
         */
        fun fromDto(dto: SymbolResponseDto) = Symbol(
            id = dto.id,
            name = dto.name,
            isPopular = dto.isPopular,
            categoryId = dto.category,
            isChecked = MutableStateFlow(false),
            synonyms = dto.synonyms,
        )
    }
}
