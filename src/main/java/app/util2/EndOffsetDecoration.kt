/*
 * Spaces items by giving every item but the last a right and bottom offset, with null meaning
 * zero.
 */
package app.util2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EndOffsetDecoration(
    val right: Int? = null,
    val bottom: Int? = null,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return
        val childPosition = parent.getChildAdapterPosition(view)
        // A view without an adapter position, such as one being removed, keeps the rect as given.
        if (childPosition == RecyclerView.NO_POSITION) return
        val lastPosition = adapter.itemCount - 1
        val isLastPosition = childPosition == lastPosition
        // The last item gets no trailing offset
        if (isLastPosition) return
        // Indexed assignment calls Rect.set(left, top, right, bottom).
        outRect[0, 0, right ?: 0] = bottom ?: 0
    }
}
