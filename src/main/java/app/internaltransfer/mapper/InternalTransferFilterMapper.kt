package app.internaltransfer.mapper

import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory.FilterCategory
import com.lanrevex.network.api.models.internal_transfer.response.InternalTransferHistoryResponse

/**
 * The four filter maps become categories in the order status, period, from and to address. Each
 * map's key is the value sent back to the server and its value the name shown.
 */
class InternalTransferFilterMapper {

    fun mapFilters(filters: InternalTransferHistoryResponse.AvailableFilters): List<FilterCategory> = listOf(
        mapCategory(FilterCategory.NAME_STATUS, filters.status),
        mapCategory(FilterCategory.NAME_PERIOD, filters.period),
        mapCategory(FilterCategory.NAME_FROM_ADDRESS, filters.fromAddress),
        mapCategory(FilterCategory.NAME_TO_ADDRESS, filters.toAddress)
    )

    private fun mapCategory(name: String, filters: Map<String, String>) = FilterCategory(
        name = name,
        filters = filters.map { (value, label) -> FilterCategory.Filter(value = value, name = label) }
    )
}
