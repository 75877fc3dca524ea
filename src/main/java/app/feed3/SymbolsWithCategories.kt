/*
 * Builds symbol selection data from a setup response. Categories and symbols are sorted separately
 * by descending priority and then mapped, so the only link between the two lists is each symbol's
 * category id. Selected ids are read later from each symbol's checked flag.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.CategoryResponseDto
import com.lanrevex.network.api.models.feed.response.SetupSymbolsResponseDto
import com.lanrevex.network.api.models.feed.response.SymbolResponseDto

data class SymbolsWithCategories(
    val categories: List<SymbolCategory>,
    val symbols: List<Symbol>,
) {
    companion object {
        // Orders categories by descending priority
        private class CategoryPriorityComparator : Comparator<CategoryResponseDto> {
            override fun compare(o1: CategoryResponseDto, o2: CategoryResponseDto) =
                compareValues(o2.priority, o1.priority)
        }

        // Orders symbols by descending priority
        private class SymbolPriorityComparator : Comparator<SymbolResponseDto> {
            override fun compare(o1: SymbolResponseDto, o2: SymbolResponseDto) =
                compareValues(o2.priority, o1.priority)
        }

        /**
         * Sorting is stable, so items with equal priority keep their response order.
         */
        fun fromDto(dto: SetupSymbolsResponseDto) = SymbolsWithCategories(
            categories = dto.categories
                .sortedWith(CategoryPriorityComparator())
                .map(SymbolCategory::fromDto),
            symbols = dto.symbols
                .sortedWith(SymbolPriorityComparator())
                .map(Symbol::fromDto),
        )

        /**
         * A null argument gives an empty list rather than null, and ids follow the symbols'
         * priority order.
         */
        fun getSelectedSymbolIds(symbols: SymbolsWithCategories?): List<Int> = symbols?.symbols
            ?.filter { symbol -> symbol.isChecked.value }
            ?.map { symbol -> symbol.id } ?: emptyList()
    }
}
