/*
 * Runs a suspending action only while a lifecycle owner is at or above a given state: the action
 * is started each time the state is reached, cancelled when it drops below, and restarted on the
 * next rise. Implementers supply only the owner, whose scope and lifecycle drive this.
 */
package app.mvvm.helper

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

interface BaseMvvmLifecycleRepeater {
    val mvvmLifecycleOwner: LifecycleOwner

    // =========================================================================
    // [LIFECYCLE HELPER] - Lifecycle block helper'ları
    // =========================================================================

    /**
     * Lifecycle state'i belirtilen seviyede veya üstündeyken lambda çalıştır.
     * Bu helper "Bu view state'teyken çalışsın" kısayolu sağlar.
     */
    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    fun repeatWhen(minState: Lifecycle.State, action: suspend () -> Unit): Job =
        mvvmLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                // This call suspends until the lifecycle is destroyed, so the returned Job ends
                // only then or when cancelled.
                owner.repeatOnLifecycle(minState) {
                    action()
                }
            }
        }

    fun repeatWhenResumed(action: suspend () -> Unit): Job =
        repeatWhen(Lifecycle.State.RESUMED, action)
}
