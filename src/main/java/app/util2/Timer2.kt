package app.util2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach

class Timer2 {
    /**
     * Each value reaches the collector only after its one-second delay finishes.
     */
    companion object {
        // Emits fromSeconds down to 0, waiting one second after each value
        fun countdown(fromSeconds: Int): Flow<Int> = (fromSeconds downTo 0).toList().asFlow()
            .onEach { delay(1000) }
    }
}
