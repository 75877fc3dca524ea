package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener(
    private val onThresholdReached: () -> Unit
) : RecyclerView.OnScrollListener() {

    private var threshold: Int = 4
    private var paused: Boolean = false

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Throws if the RecyclerView uses any other layout manager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // Scrolled down to within the threshold of the end
        if (!paused && dy > 0 && lastVisibleItem >= totalItemCount - threshold) {
            // Fires on every downward scroll event inside the threshold, not once, so pause while
            // loading. With 20 items, it fires once the last visible position reaches 16.
            onThresholdReached.invoke()
        }
    }
}
