/*
 * Saves a symbol's chart state in the background, keeping only the newest request running and
 * retrying failed writes. Progress is reported through the shared state flow as ChartSaving, then
 * ChartSaved or ChartSaveError.
 */
package app.symbolstate

import app.chartstate.ChartSaveState
import app.chartstate.ChartSavedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StateSaveJobExecutor(
    private val scope: CoroutineScope,
    private val repository: SavedStateRepository,
    private val executorState: MutableStateFlow<ChartSaveState>,
    private val maxAttempts: Int,
    private val debounceInMillis: Long
) : SymbolStateSaver {

    private var currentJob: Job? = null

    private var attempts: Int = 0

    override fun saveSymbolState(symbol: String, state: ChartSavedState) {
        // Cancelling the older job stops it at its next delay, so it emits no result for the
        // superseded state.
        currentJob?.takeIf {
            it.isActive
        }?.cancel()
        currentJob = scope.launch {
            attempts = 1
            executorState.emit(ChartSaveState.ChartSaving(symbol))
            // Retry with a debounce until the save succeeds or the attempts run out
            while (attempts <= maxAttempts) {
                delay(debounceInMillis)
                if (repository.saveSavedState(symbol, state).isSuccess) {
                    executorState.emit(ChartSaveState.ChartSaved(symbol))
                    return@launch
                }
                // Every failed try waits debounceInMillis plus half of it; with 1000 ms and
                // maxAttempts 3, the error follows after about 4500 ms.
                delay(debounceInMillis / 2)
                attempts++
            }
            executorState.emit(ChartSaveState.ChartSaveError(symbol))
        }
    }

}
