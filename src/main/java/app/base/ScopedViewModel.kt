/*
 * Ties coroutines launched from a ViewModel to one Job on the main dispatcher, and cancels that
 * Job in onCleared.
 */
package app.base

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class ScopedViewModel : ViewModel(), CoroutineScope {

    protected val scope = Job()

    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    override fun onCleared() {
        super.onCleared()
        // Cancelling the Job cancels the coroutines started in this scope.
        scope.cancel()
    }

}
