package app.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener : RecyclerView.OnScrollListener() {

    private val visibleThreshold = 5
    private var firstVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var previousTotalItemCount = 0
    private var startingPageIndex = 0

    private var loading = true
    private var currentPage = 0

    fun checkLoadMore(firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // A shrinking count means the list was reset; restart paging and, if empty, wait for the
        // first batch.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount

            if (totalItemCount == 0) {
                loading = true
            }
        }

        // Growth while loading means the requested page arrived.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false
            previousTotalItemCount = totalItemCount
            currentPage++
        }

        // E.g. 20 items, 8 visible, first at 7: 12 <= 12, so load; loading then blocks repeat
        // calls until the count grows or the load is reported failed.
        if (!loading && totalItemCount - visibleItemCount <= (firstVisibleItem + visibleThreshold)) {
            onLoadMore()
            loading = true
        }
    }

    /** A failed load adds no items, so the next scroll near the end asks for the page again. */
    fun onLoadFailed() {
        loading = false
    }

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Other layout managers are ignored, so they never trigger paging.
        val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return

        visibleItemCount = recyclerView.childCount
        totalItemCount = layoutManager.itemCount
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount)
    }
}
