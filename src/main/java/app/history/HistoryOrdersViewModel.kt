/*
 * Keeps the trade history list and its paging status for a screen, loading pages through a
 * PagingSource chosen by the selected account's platform. Socket events drive it: an "init" event
 * rebuilds the source and reloads from the start, and an "order-close" event puts the closed order
 * at the top of the list. refresh replaces the list with the first page. loadNextPage appends a
 * later page only after a successful load that returned a next key. Results reach the screen
 * through dealsFlow and pagingStateFlow, and a failed append also sends its error text on
 * errorsFlow.
 */
package app.history

import androidx.paging.PagingSource
import app.di.SymbolListQualifier
import app.search.NotifyMessage
import app.platform.TradingViewModel
import app.trading.socket2.SocketSession
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.trading_accounts.Platform
import deals.history.DealsHistoryRequestService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import otr.socket.HistoryOrdersRequestService

class HistoryOrdersViewModel : TradingViewModel() {

    /**
     * Null until createPagingSource finds trading info; while it is null, refresh and loadNextPage
     * return at once and do nothing.
     */
    private var pagingSource: PagingSource<Long, DealsPlatform>? = null

    // Raised on every refresh; an append started before it no longer writes its result.
    @Volatile
    private var loadGeneration = 0

    val symbols: List<Symbol> by inject(SymbolListQualifier)

    /**
     * One state governs both kinds of load. loadNextPage only starts from Success, and the
     * LoadingMore value it sets stops a second append from starting before the first one ends.
     */
    private val pagingState = createMutableState<PagingUiState<Long>>(PagingUiState.Idle())

    val pagingStateFlow: StateFlow<PagingUiState<Long>> = pagingState.asImmutableState()

    private val dealsState = createMutableState<List<DealsPlatform>>(emptyList())

    val dealsFlow: StateFlow<List<DealsPlatform>> = dealsState.asImmutableState()

    private val errorEvents = createSingleEventChannel<String>()

    val errorsFlow = errorEvents.asImmutableEvents()

    override val tradeHandler: suspend (SocketSession, NotifyMessage) -> Unit
        get() = eventsHandler

    /**
     * Events are matched only by name; any name other than "init" or "order" is ignored.
     */
    private val eventsHandler: suspend (SocketSession, NotifyMessage) -> Unit =
        { socketSession: SocketSession, v2Message: NotifyMessage ->
            val eventName = v2Message.eventName
            val eventArg = v2Message.arg

            when (eventName) {

                "init" -> {
                    // The source is rebuilt before refresh so that the reload uses the current
                    // account's platform and request service.
                    createPagingSource()
                    refresh()
                }

                "order" -> {
                    if (eventArg is NotifyMessage) {
                        // A closed order is put on top of the history, replacing any older entry of it.
                        if (eventArg.eventName == "order-close" && eventArg.arg is DealsPlatform) {
                            val order = eventArg.arg
                            val actualDeals = dealsState.value
                            // Example: with entries for orders 7 and 9 in the list and a closed
                            // order 9 arriving, the result is the new 9 followed by 7.
                            val updated = actualDeals.filter {
                                it.order != order.order
                            }

                            val result = mutableListOf(order).apply {
                                addAll(updated)
                            }.toList()

                            dealsState.value = result
                        }
                    }
                }
            }
        }

    init {
        createPagingSource()
    }

    /**
     * OTR accounts use HistoryOrdersPagingSource, which is given the symbol list; every other
     * platform uses OtpHistoryOrdersPagingSource. Without trading info, the previous source, if
     * any, is kept.
     */
    private fun createPagingSource() {
        currentTradingInfo?.let { tradingData ->
            pagingSource = if (tradingData.selectedAccount.platform == Platform.OTR) {
                HistoryOrdersPagingSource(
                    HistoryOrdersRequestService(
                        requestService = tradingData.requestService,
                        responseFlow = tradingData.responseFlow,
                        instruments = symbols
                    )
                )
            } else {
                OtpHistoryOrdersPagingSource(
                    tradingRequestService = DealsHistoryRequestService(
                        requestService = tradingData.requestService,
                        responseFlow = tradingData.responseFlow
                    )
                )
            }
        }
    }

    fun loadNextPage() {
        val source = pagingSource ?: return
        val currentState = pagingState.value
        if (currentState is PagingUiState.Success) {
            currentState.nextKey?.let { nextKey ->

                pagingState.value = PagingUiState.LoadingMore(nextKey)
                // Captured before launching, so the result can be checked against any refresh that
                // runs in the meantime.
                val generation = loadGeneration

                launch(Dispatchers.IO) {
                    val result = source.load(
                        PagingSource.LoadParams.Append(
                            key = nextKey,
                            loadSize = 50,
                            placeholdersEnabled = false
                        )
                    )

                    withContext(Dispatchers.Main) {
                        if (generation != loadGeneration) return@withContext
                        when (result) {
                            is PagingSource.LoadResult.Error -> {
                                errorEvents.offerEvent(result.throwable.toString())
                                // Goes back to Success with the same key, so a later call retries
                                // the page that failed.
                                pagingState.value = PagingUiState.Success(currentState.nextKey)
                            }

                            is PagingSource.LoadResult.Page -> {
                                dealsState.value = mergeDeals(
                                    actual = dealsState.value,
                                    received = result.data
                                )
                                // A null next key ends paging, because later calls need a non-null
                                // key to start.
                                pagingState.value = PagingUiState.Success(result.nextKey)
                            }
                            // An invalidated source leaves the state as it is.
                            is PagingSource.LoadResult.Invalid -> Unit
                        }
                    }

                }
            }
        }
    }

    /**
     * Received deals replace existing ones with the same dealID and are appended at the end. For
     * example, existing A(1) and B(2) merged with received B'(2) and C(3) give A, B', C. The cost
     * grows with the product of the two list sizes.
     */
    private fun mergeDeals(
        actual: List<DealsPlatform>,
        received: List<DealsPlatform>
    ): List<DealsPlatform> {
        return actual.filter { actualDeal ->
            received.none { receivedDeal -> receivedDeal.dealID == actualDeal.dealID }
        }.toMutableList().apply {
            addAll(received)
        }.toList()
    }

    fun refresh() {
        val source = pagingSource ?: return
        // Bumped before any state change, so an append already in flight drops its result.
        loadGeneration++
        pagingState.value = PagingUiState.Loading()
        // Clearing the list here means the screen shows no stale rows while the state is Loading.
        dealsState.value = emptyList()

        launch(Dispatchers.IO) {
            val response = source.load(
                PagingSource.LoadParams.Refresh(
                    key = null,
                    loadSize = 50,
                    placeholdersEnabled = false
                )
            )
            withContext(Dispatchers.Main) {
                when (response) {
                    is PagingSource.LoadResult.Error -> {
                        pagingState.value = PagingUiState.Error()
                    }

                    is PagingSource.LoadResult.Page<Long, DealsPlatform> -> {
                        dealsState.value = response.data
                        // An empty first page gives Empty rather than Success, so loadNextPage
                        // will not start from it.
                        if (response.data.isEmpty()) {
                            pagingState.value = PagingUiState.Empty()

                        } else {
                            pagingState.value = PagingUiState.Success(
                                nextKey = response.nextKey
                            )

                        }
                    }
                    is PagingSource.LoadResult.Invalid -> pagingState.value = PagingUiState.Error()
                }
            }
        }
    }


    companion object
}
