/*
 * Debounces SearchView text changes so that onCallback runs on the main thread only after typing
 * has paused for debounceMs.
 */
package app.search

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebounceSearchListener(private val lifecycleScope: LifecycleCoroutineScope,
    private val debounceMs: Long = 500,
    private val onCallback: (query: String) -> Unit) : SearchView.OnQueryTextListener {

    private var debounceJob: Job? = null

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(query: String): Boolean {
        // Cancelling the pending job discards the older query, so typing "a" and then "ab" within
        // 500 ms delivers only "ab".
        debounceJob?.cancel()
        debounceJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(debounceMs)
            onCallback(query)
        }
        return true
    }
}
