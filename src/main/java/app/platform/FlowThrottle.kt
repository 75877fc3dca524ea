package app.platform

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Gathers the values that arrive within each period and hands them on together, at most once a
 * period, so a burst of ticks redraws a list once; a period with no values emits nothing.
 */
fun <T> Flow<T>.throttled(periodMillis: Long = 300L): Flow<List<T>> = channelFlow {
    val pending = mutableListOf<T>()
    val lock = Mutex()
    val upstream = launch { collect { value -> lock.withLock { pending += value } } }
    while (!isClosedForSend) {
        delay(periodMillis)
        val batch = lock.withLock { pending.toList().also { pending.clear() } }
        if (batch.isNotEmpty()) send(batch)
        if (upstream.isCompleted && batch.isEmpty()) break
    }
}
