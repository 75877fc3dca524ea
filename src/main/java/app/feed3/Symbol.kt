package app.feed3

import com.lanrevex.network.api.models.feed.response.SymbolResponseDto
import nb0.o0_2
import nb0.y_2

data class Symbol(
    val id: Int,
    val name: String,
    val isPopular: Boolean,
    val categoryId: Int,
    val isChecked: y_2<Boolean>,
    val synonyms: List<String>,
) {
    companion object {
        /**
         * The DTO field category becomes categoryId. isChecked is not in the DTO and starts from
         * false.
         */
        fun fromDto(dto: SymbolResponseDto) = Symbol(
            id = dto.id,
            name = dto.name,
            isPopular = dto.isPopular,
            categoryId = dto.category,
            isChecked = o0_2.a(false),
            synonyms = dto.synonyms,
        )
    }
}
