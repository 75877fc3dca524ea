/*
 * Spaces RecyclerView items using one dimension resource for both axes. In a GridLayoutManager,
 * outer edges get the full spacing and inner edges get half from each neighbour, so adjacent cells
 * add up to one full gap. Any other layout manager gets half gaps between neighbours on left and
 * right, and the full spacing above and below each item.
 */
package app.shop.cart

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DrawableIds

class ItemSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val horizontalSpacing =
        context.resources.getDimensionPixelSize(DrawableIds.itemSpacing)
    private val verticalSpacing =
        context.resources.getDimensionPixelSize(DrawableIds.itemSpacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val lm = parent.layoutManager
        val position = parent.getChildAdapterPosition(view)

        if (lm is GridLayoutManager) {
            val spanCount = lm.spanCount

            // Horizontal
            val column = position % spanCount
            // The column is derived from the adapter position, so with 3 spans, position 4 is
            // column 1 and gets half spacing on both sides.
            if (column == 0) {
                outRect.left = horizontalSpacing
                outRect.right = horizontalSpacing / 2
            } else if (column == spanCount - 1) {
                outRect.left = horizontalSpacing / 2
                outRect.right = horizontalSpacing
            } else {
                outRect.left = horizontalSpacing / 2
                outRect.right = horizontalSpacing / 2
            }

            // Vertical
            if (position < spanCount) {
                outRect.top = verticalSpacing
            } else {
                outRect.top = verticalSpacing / 2
            }
            // Positions from itemCount minus spanCount onward get the full bottom gap, so with 7
            // items and 3 spans, positions 4 to 6 do.
            if (position < (parent.adapter?.itemCount ?: 0) - spanCount) {
                outRect.bottom = verticalSpacing / 2
            } else {
                outRect.bottom = verticalSpacing
            }
        } else {
            // The first item has no left inset and the last has no right inset, so neighbouring
            // halves add up to one full gap.
            if (position != 0) {
                outRect.left = horizontalSpacing / 2
            }
            if (position != (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.right = horizontalSpacing / 2
            }
            outRect.top = verticalSpacing
            outRect.bottom = verticalSpacing
        }
    }
}
