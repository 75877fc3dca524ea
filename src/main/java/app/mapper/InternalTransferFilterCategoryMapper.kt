/*
 * Converts an internal-transfer history filter category into its display form. The category name
 * is kept and each filter is mapped in its original order. Each filter keeps its name and value
 * and gains an icon and a tint. Both are looked up by the filter's value in a fixed companion
 * table.
 */
package app.mapper

import app.resources2.DimenIds
import app.resources2.StringIds
import app.transfer.model.FilterCategory
import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory

class InternalTransferFilterCategoryMapper() : Mapper<InternalTransferHistory.FilterCategory, FilterCategory>() {
    override fun map(domain: InternalTransferHistory.FilterCategory): FilterCategory {
        return FilterCategory(
            name = domain.name,
            filters = domain.filters.map {
                mapFilter(it)
            }
        )
    }

    private fun mapFilter(filter: InternalTransferHistory.FilterCategory.Filter): FilterCategory.Filter {
        // The lookup is an exact string match on the filter value. A value missing from the table,
        // such as "5", gets 0 for both icon and tint instead of failing.
        val value = categoryMap[filter.value]
        return FilterCategory.Filter(
            name = filter.name,
            value = filter.value,
            icon = value?.first ?: 0,
            tint = value?.second ?: 0
        )
    }

    /**
     * The table is built once and shared by all instances. Its keys are "1" to "4" and "any".
     */
    companion object {
        // Filter value to its icon and tint resources
        private val categoryMap = mapOf(
            "1" to (StringIds.transfer_filter_1_icon to DimenIds.transfer_filter_1_tint),
            "2" to (StringIds.transfer_filter_2_icon to DimenIds.transfer_filter_2_tint),
            "3" to (StringIds.transfer_filter_3_icon to DimenIds.transfer_filter_3_tint),
            "4" to (StringIds.transfer_filter_4_icon to DimenIds.transfer_filter_4_tint),
            "any" to (StringIds.transfer_filter_any_icon to DimenIds.transfer_filter_4_tint)
        )
    }
}
