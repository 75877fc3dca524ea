package app.mvvm.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Implementers supply the owner whose lifecycleScope runs every collection, so all returned jobs
 * end when that owner is destroyed.
 */
interface BaseMvvmFlowCollector {
    val mvvmLifecycleOwner: LifecycleOwner

    // =========================================================================
    // [FLOW COLLECTOR] - Korutin akış yönetimi
    // =========================================================================

    /**
     * Belirtilen Lifecycle state'inde Flow'u topla. Lifecycle en az minState'teyken toplar,
     * altına düştüğünde toplama askıya alınır.
     * @param minState Minimum aktif state (örn: STARTED, CREATED)
     */
    fun <T> Flow<T>.collectWhen(
        minState: Lifecycle.State,
        action: suspend (T) -> Unit
    ): Job = mvvmLifecycleOwner.let { owner ->
        owner.lifecycleScope.launch {
            // Below minState the block is paused, not cancelled. The same collection carries on
            // when the state returns and is never restarted from the first value.
            owner.lifecycle.whenStateAtLeast(minState) {
                this@collectWhen.collect { action(it) }
            }
        }
    }

    /** Collects flow while the owner is at least STARTED. */
    fun <T> collect(flow: Flow<T>, action: suspend (T) -> Unit): Job = flow.collectWhenStarted(action)

    /** CREATED state'inde topla */
    fun <T> Flow<T>.collectWhenCreated(action: suspend (T) -> Unit): Job =
        collectWhen(Lifecycle.State.CREATED, action)

    /** RESUMED state'inde topla */
    fun <T> Flow<T>.collectWhenResumed(action: suspend (T) -> Unit): Job =
        collectWhen(Lifecycle.State.RESUMED, action)

    /** STARTED state'inde topla */
    fun <T> Flow<T>.collectWhenStarted(action: suspend (T) -> Unit): Job =
        collectWhen(Lifecycle.State.STARTED, action)
}
