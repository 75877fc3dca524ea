/*
 * Draws section headers over a webinar list: one above the first row and one above the first row
 * whose status is FINISHED. getItemOffsets reserves a top gap above those rows. onDraw then writes
 * the header text into that gap. Both methods find the FINISHED start by scanning the adapter's
 * current list each time they run. They also cast the RecyclerView's adapter to WebinarAdapter, so
 * any other adapter makes them throw.
 */
package app.education.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.resources2.R
import app.util2.getDimensionPixelSize

import com.lanrevex.network.api.models.education.Status

import androidx.core.view.children

class WebinarSeparatorDecoration(val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * This TextView is never attached to a window; it only supplies the section-title paint and
     * line height for the headers.
     */
    private val measureView = TextView(context).apply { setTextAppearance(R.style.TextAppearance_SectionTitle) }
    private val paint = measureView.paint

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The gap is one text line plus space_s above and below; for example, a line height of 20
        // and a space_s of 8 give 36 px.
        val space = measureView.lineHeight + parent.context.getDimensionPixelSize(R.dimen.space_s) * 2
        val adapter = parent.adapter as WebinarAdapter
        // This is -1 when nothing is FINISHED; a view being removed also reports -1, so -1 is never
        // matched and only the first item gets a header.
        val finishedStartPosition = adapter.currentList.indexOfFirst { it.status == Status.FINISHED }
        val position = parent.getChildAdapterPosition(view)
        if (position == 0 || (finishedStartPosition != -1 && position == finishedStartPosition)) {
            val px = space
            outRect.set(0, px, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as WebinarAdapter
        val finishedStartPosition = adapter.currentList.indexOfFirst { it.status == Status.FINISHED }

        for (view in parent.children) {
            val position = parent.getChildAdapterPosition(view)
            when (position) {
                0 -> {
                    // The baseline sits space_s above the row's top, inside the gap reserved in
                    // getItemOffsets.
                    val itemY = view.top.toFloat() - parent.context.getDimensionPixelSize(R.dimen.space_s)
                    // If the first row is already FINISHED, it gets the history title. Otherwise
                    // it gets the active-webinars title.
                    val title = parent.context.getString(if (finishedStartPosition != 0) R.string.education_title_webinars_active else R.string.kpi_tab_history
                    )
                    canvas.save()
                    canvas.drawText(title, view.left.toFloat(), itemY, paint)
                    canvas.restore()
                }

                // takeIf turns -1 into null, so this branch is skipped when nothing is FINISHED.
                // When the FINISHED start is 0, the branch above matches first, so only one header
                // is drawn.
                finishedStartPosition.takeIf { it != -1 } -> {
                    val itemY = view.top.toFloat() - parent.context.getDimensionPixelSize(R.dimen.space_s)
                    val title = parent.context.getString(R.string.kpi_tab_history)
                    canvas.save()
                    canvas.drawText(title, view.left.toFloat(), itemY, paint)
                    canvas.restore()
                }
            }
        }
    }

}
