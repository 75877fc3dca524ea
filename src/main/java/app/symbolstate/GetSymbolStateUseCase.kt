/*
 * Reads a symbol's chart state from the cache alone and maps it to the SavedState types of
 * GetChartSavedStateUseCase.
 */
package app.symbolstate

import app.savedstate.SavedStateStore
import app.symbolstate.GetChartSavedStateUseCase.SavedState

class GetSymbolStateUseCase(
    private val cache: SavedStateStore
) {
    /**
     * Возвращает состояние символа только из кеша, без обращения к сети
     */
    fun getSymbolState(symbol: String): SavedState {
        val state = cache.get(symbol)
        // A missing entry and an empty state both give EmptyState, so callers can't tell them
        // apart. ErrorState is never returned here.
        return when {
            state == null -> SavedState.EmptyState
            state.isEmpty() -> SavedState.EmptyState
            else -> SavedState.LoadedState(state)
        }
    }
}
