/*
 * Watches a list's adapter and, on each change, publishes whether it is empty and shows or hides
 * the list to match.
 */
package app.util2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanrevex.utils.EmptyObservableRecyclerView

class EmptyViewObserver(private val emptyView: EmptyObservableRecyclerView) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        val adapter = emptyView.adapter
        // With no adapter attached, the flag and visibility stay as they were.
        if (adapter != null) {
            if (adapter.itemCount == 0) {
                emptyView.getEmptyStateOf().value = true
                // An empty list is hidden, leaving room for the empty-state UI driven by the flag.
                emptyView.visibility = View.GONE
            } else {
                emptyView.getEmptyStateOf().value = false
                emptyView.visibility = View.VISIBLE
            }
        }
    }
}
