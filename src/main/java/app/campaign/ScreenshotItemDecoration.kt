package app.campaign

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps around the recent images in the attach dialog's grid.
 */
class ScreenshotItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val gap = (2 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(gap, gap, gap, gap)
    }
}
