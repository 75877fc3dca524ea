/*
 * Sorts setup pattern response models highest priority first, maps each one to a pattern, and
 * reads back the ids of the patterns whose flag is currently selected.
 */
package app.feed3

import com.lanrevex.network.api.models.feed.response.SetupPatternsResponseDto

data class MarketPatterns(val patterns: List<MarketPattern>) {

    companion object {
        // Orders patterns by descending priority
        private class PatternPriorityComparator : Comparator<SetupPatternsResponseDto> {
            /**
             * Arguments are swapped, so priorities 1, 5, 3 sort as 5, 3, 1.
             */
            override fun compare(o1: SetupPatternsResponseDto, o2: SetupPatternsResponseDto) =
                compareValues(o2.priority, o1.priority)
        }

        fun fromDtos(dto: List<SetupPatternsResponseDto>) = MarketPatterns(
            patterns = dto
                .sortedWith(PatternPriorityComparator())
                .map(MarketPattern::fromDto),
        )

        /**
         * Keeps list order, so ids come out in priority order.
         */
        fun getSelectedIds(patterns: MarketPatterns) = patterns.patterns
            .filter { pattern -> pattern.isSelected.value }
            .map { pattern -> pattern.id }
    }
}
