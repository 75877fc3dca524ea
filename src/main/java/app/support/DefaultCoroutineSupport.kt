/*
 * Runs delayed, background and main-thread coroutines on one lazily built scope using
 * Dispatchers.Default and a SupervisorJob, so a failing child does not cancel its siblings. Named
 * launches are tracked in tasks under a lock. A second launch under a running name throws, and
 * each named job removes its own entry when it completes. cancelAll snapshots and clears the map,
 * then cancels only those tracked jobs still active.
 */
package app.support

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DefaultCoroutineSupport : CoroutineLauncher {

    val tasks = mutableMapOf<String, Job>()
    val coroutineContext: CoroutineContext by lazy { createContext() }
    val scope by lazy { createScope() }

    private  fun createContext(): CoroutineContext = Dispatchers.Default + SupervisorJob()

    private  fun createScope(): CoroutineScope = CoroutineScope(coroutineContext)

    override fun postDelayed(delayMillis: Long, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit) =
        scope.launch(dispatcher) {
            delay(delayMillis)
            block()
        }

    /**
     * The job lives in the caller's scope, so it follows that scope's lifetime rather than this
     * class's.
     */
    override fun postDelayedOnScope(scope: CoroutineScope, delayMillis: Long, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit) =
        scope.launch(dispatcher) {
            delay(delayMillis)
            block()
        }

    override fun launchIO(name: String?, block: suspend CoroutineScope.() -> Unit): Job {
        return synchronized(tasks) {
            if (name != null && tasks[name] != null) {
                error("A task with name $name is already running.")
            }

            val task = scope.launch { block() }

            if (name != null) {
                tasks[name] = task

                task.invokeOnCompletion {
                    // After cancelAll a new task may reuse the name, and remove(name, task) leaves
                    // that newer entry in place.
                    synchronized(tasks) { tasks.remove(name, task) }
                }
            }

            task
        }
    }

    override fun syncOnMain(block: suspend CoroutineScope.() -> Unit) {
        scope.launch(Dispatchers.Main) {
            block()
        }
    }

    fun cancelAll() {
        val running = synchronized(tasks) { tasks.values.toList().also { tasks.clear() } }
        running.forEach {
            if (it.isActive) {
                it.cancel()
            }
        }
    }

}
