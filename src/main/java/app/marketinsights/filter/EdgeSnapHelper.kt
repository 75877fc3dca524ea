/*
 * Stops the snap when a LinearLayoutManager list has nothing left to reveal, and otherwise snaps
 * as LinearSnapHelper does.
 */
package app.marketinsights.filter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

class EdgeSnapHelper : LinearSnapHelper() {

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // If there are no more items to view, then don't perform the snap effect
        if (layoutManager is LinearLayoutManager && !hasUnseenItems(layoutManager)) {
            return null
        }
        return super.findSnapView(layoutManager)
    }

    fun hasUnseenItems(layoutManager: LinearLayoutManager): Boolean {
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        // If item 0 is fully visible, the list counts as having nothing unseen, even when later
        // items are cut off.
        if (first == 0) return false
        val last = layoutManager.findLastCompletelyVisibleItemPosition()
        val count = layoutManager.itemCount

        // For example, with 10 items and item 9 fully visible the result is false and no snap
        // happens; with item 7 last it is true.
        return last != count - 1
    }
}
