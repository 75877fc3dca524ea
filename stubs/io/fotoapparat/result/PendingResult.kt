// Stand-in for Fotoapparat's PendingResult (camera library not served by the registry): a result computed
// on a background thread, which callers transform, adapt to another async type or await.
package io.fotoapparat.result

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PendingResult<T> internal constructor(private val future: Future<T>) {

    fun <R> transform(transformer: (T) -> R): PendingResult<R> =
        of { transformer(future.get()) }

    fun <R> adapt(adapter: (Future<T>) -> R): R = adapter(future)

    suspend fun await(): T = withContext(Dispatchers.IO) { future.get() }

    companion object {
        private val executor: Executor = Executors.newSingleThreadExecutor()

        internal fun <T> of(task: () -> T): PendingResult<T> {
            val future = FutureTask(task)
            executor.execute(future)
            return PendingResult(future)
        }
    }
}
