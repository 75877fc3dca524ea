package app.symbolstate

import app.chartstate.ChartSavedState
import app.savedstate.SavedStateStore
import com.lanrevex.core.jsonrpc.domain.exceptions.JsonRpcException

/**
 * Загружает сохраненное состояние символа, кешируя результат в [cache]
 */
class GetChartSavedStateUseCase (
    private val repository: SavedStateRepository,
    private val cache: SavedStateStore
) {
    sealed interface SavedState {
        data class LoadedState(val state: ChartSavedState): SavedState {
            override fun toString(): String = "State(state=$state)"
        }
        data object EmptyState : SavedState {
            override fun toString(): String = "Empty"
        }

        data object ErrorState: SavedState {
            override fun toString(): String = "Error"
        }
    }

    /**
     * Читает состояние чартов на нужный символ
     * Ленивое, если значение присутсвует, то читатет из кеша
     * Если нет, то тянет сеть, кеширует и отдает вызывающему
     * В случае, если сеть еще не тянули, а кеш пустой,
     * то попытается загрузить стейт c сервера
     * @param symbol c которым обратились
     * @return сохраненный стейт
     */
    suspend fun getChartSavedState(symbol: String): SavedState {
        val cached = cache.get(symbol)
        // A cached empty state counts as known and skips the network; only a missing entry
        // triggers a load.
        if (cached != null) {
            return if (cached.isEmpty()) SavedState.EmptyState else SavedState.LoadedState(cached)
        }

        val remoteResult = repository.loadSavedState(symbol)
        return when {
            remoteResult.isFailure -> {
                // При коде ошибки 1 запоминаем пустое состояние
                if ((remoteResult.exceptionOrNull() as? JsonRpcException)?.code == 1) {
                    cache.save(symbol, ChartSavedState.createEmpty())
                    SavedState.EmptyState
                } else SavedState.ErrorState
            }
            else -> remoteResult.getOrNull()?.also {
                cache.save(symbol, it)
            }?.let { SavedState.LoadedState(it) }
                ?: SavedState.ErrorState
        }
    }
}
