/*
 * Declares how callers start coroutines: IO work, delayed blocks on a dispatcher or a given scope,
 * and main-thread shortcuts. The default methods build those shortcuts on postDelayed with zero
 * delay.
 */
package app.support

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

interface CoroutineLauncher {
    fun launchIO(taskName: String? = null, block: suspend CoroutineScope.() -> Unit): Job
    fun postDelayed(
        delayMillis: Long,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: suspend CoroutineScope.() -> Unit
    ): Job
    fun postDelayedOnScope(
        scope: CoroutineScope,
        delayMillis: Long,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: suspend CoroutineScope.() -> Unit
    ): Job

    /** Runs block on the main thread without delay. */
    fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job = postDelayed(0, Dispatchers.Main, block)

    /** Runs block on the main thread. */
    fun syncOnMain(block: suspend CoroutineScope.() -> Unit) {
        // Launches and returns at once; the Job is discarded, so callers can't wait for the block
        // or cancel it.
        launchOnMain(block)
    }

    fun launchInScope(block: suspend CoroutineScope.() -> Unit) {
        // Goes through postDelayed on the main dispatcher, not through a scope passed by the
        // caller.
        launchOnMain(block)
    }
}
