/*
 * Pages through the internal transfer history of one filter. loadHistory asks the use case for the
 * next span of up to DEFAULT_SPAN items, and the pager's callbacks add each page's size to
 * loadedCount and store the server's totalCount. changeSelectedFilter resets both counters, clears
 * the shown items and requests the new filter's first page. The filter list is taken from the
 * first response that arrives while it is still empty.
 */
package ui.internaltransfer

import app.base.ScopedViewModel
import app.mapper.InternalTransferFilterCategoryMapper
import app.mapper.InternalTransferHistoryMapper
import app.transfer.model.FilterCategory
import app.transfer.model.InternalTransferItem
import app.ui.ViewModelAction
import com.lanrevex.domain.internaltransfer.model.GetInternalTransferHistoryParams
import com.lanrevex.domain.internaltransfer.model.InternalTransferHistory
import internaltransfer.InternalTransferHistoryUseCase
import kotlinx.coroutines.launch

class InternalTransferHistoryViewModel(
    historyDataUseCase: InternalTransferHistoryUseCase,
    historyMapper: InternalTransferHistoryMapper,
    filterCategoryMapper: InternalTransferFilterCategoryMapper,
) : ScopedViewModel() {

    val historyPager = ViewModelAction<GetInternalTransferHistoryParams, InternalTransferHistory, List<InternalTransferItem>>(
        historyDataUseCase,
        historyMapper,
    )

    /**
     * changeSelectedFilter compares by value, so picking a filter whose value is "any" at the
     * start does nothing.
     */
    var selectedFilter = FilterCategory.Filter("any", "any", 0, 0)
        private set

    /**
     * Int.MAX_VALUE stands until a response arrives, so the first loadHistory call always goes
     * through.
     */
    private var totalCount = Int.MAX_VALUE
    private var loadedCount: Int = 0

    var filterItems = listOf<FilterCategory>()
    var filterChanged = false

    init {
        // For example, with totalCount 45, pages of 20, 20 and 5 bring loadedCount to 45, and then
        // loadHistory stops requesting.
        historyPager.setOnSuccess {  loadedCount += it.size }
        historyPager.setOnResponse { result ->
            totalCount = result.totalCount
            if (filterItems.isEmpty()) {
                filterItems = result.availableFilters.map {
                    filterCategoryMapper.map(it)
                }
            }
        }
    }

    fun changeSelectedFilter(filter: FilterCategory.Filter) {
        if (filter.value != selectedFilter.value) {
            filterChanged = true
            totalCount = Int.MAX_VALUE
            loadedCount = 0
            historyPager.postModel(emptyList())
            selectedFilter = filter
            launch {
                val param = GetInternalTransferHistoryParams(selectedFilter.value, limit = DEFAULT_SPAN, offset = 0)
                historyPager.execute(param)
            }
        }
    }

    fun loadHistory() {
        // The isLoading check keeps two requests from asking for the same offset.
        if (historyPager.isLoading().not() && loadedCount < totalCount) {
            launch {
                // The total is unknown until the first response arrives, so the first request starts at zero
                val offset = when {
                    totalCount == Int.MAX_VALUE -> 0
                    totalCount - loadedCount > DEFAULT_SPAN -> loadedCount
                    else -> loadedCount
                }
                val param = GetInternalTransferHistoryParams(selectedFilter.value, limit = DEFAULT_SPAN, offset = offset)
                historyPager.execute(param)
            }
        }
    }

    companion object {
        const val DEFAULT_SPAN = 20
    }
}
