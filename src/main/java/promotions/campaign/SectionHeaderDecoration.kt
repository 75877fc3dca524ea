package promotions.campaign

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DimenIds
import app.resources2.ResourceIds2
import app.resources2.StyleRes
import app.util2.getDimensionPixelSize
import app.util2.getStringCompat

/**
 * Draws section headers in a [RecyclerView] backed by a [ListAdapter]: one above the first item
 * and one above the first item for which [isFinished] returns true, and reserves space for them.
 *
 * @param context The context used to create the text view whose paint draws the headers.
 * @param isFinished Tells whether an item belongs to the finished section; when null no headers
 *                   are drawn and no space is reserved.
 */
class SectionHeaderDecoration(
    private val context: Context,
    private val isFinished: ((Any?) -> Boolean)?,
) : RecyclerView.ItemDecoration() {

    /**
     * Never shown; exists so its paint carries the header text appearance used for measuring and
     * drawing.
     */
    private val measureView = TextView(context)

    private val textPaint = measureView.paint

    init {
        // For API reasons
        if (Build.VERSION.SDK_INT >= 23) {
            // The one-argument setTextAppearance needs API 23; older devices draw with the
            // TextView's default paint.
            measureView.setTextAppearance(StyleRes.section_header_text)
        }
    }

    /**
     * Reserves space for the header text above the first item and above the first item that
     * matches the `isFinished` condition.
     *
     * @param outRect Rect to hold the item offsets.
     * @param view The view for which the decoration is being drawn.
     * @param parent The RecyclerView that this decoration is being applied to.
     * @param state The current state of the RecyclerView.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        isFinished ?: return

        val bounds = Rect()
        // Measures only the first character of the finished header, and that height is used for
        // every header.
        textPaint.getTextBounds(
            parent.context.getStringCompat(ResourceIds2.campaigns_header_finished),
            0,
            1,
            bounds
        )
        // With a 30 px glyph and 16 px spacing, the offset is 62 px: 16 below the baseline, 30 of
        // text, 16 above.
        val textHeight = bounds.height()

        // Reserve more space for header to draw
        val headerOffset = textHeight + parent.context.getDimensionPixelSize(DimenIds.section_header_spacing) * 2

        // The adapter must be a ListAdapter; any other type throws ClassCastException here.
        val adapter = parent.adapter as ListAdapter<*, *>
        // -1 when no item is finished, leaving just the header above the first item.
        val finishedIndex = adapter.currentList.indexOfFirst { isFinished(it) }

        val pos = parent.getChildAdapterPosition(view)
        if (pos == 0 || (finishedIndex != -1 && pos == finishedIndex)) {
            outRect.set(0, headerOffset, 0, 0)
        }
    }

    /**
     * Draws the header text above the first item and above the first item that matches the
     * `isFinished` condition.
     *
     * @param canvas The canvas used to draw the decoration.
     * @param parent The RecyclerView that this decoration is being applied to.
     * @param state The current state of the RecyclerView.
     */
    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        isFinished ?: return

        val adapter = parent.adapter as ListAdapter<*, *>
        val finishedIndex = adapter.currentList.indexOfFirst { isFinished(it) }

        parent.children.forEach { view ->
            val pos = parent.getChildAdapterPosition(view)
            if (pos == 0) {
                val text = parent.context.getDimensionPixelSize(DimenIds.section_header_spacing)
                // The baseline sits one spacing above the item, inside the reserved offset.
                val y = view.top.toFloat() - text
                val x = view.left.toFloat()

                val header = parent.context.getStringCompat(
                    if (finishedIndex != 0) ResourceIds2.campaigns_header_active
                    else ResourceIds2.campaigns_header_finished
                )

                canvas.save()
                canvas.drawText(header, x, y, textPaint)
                canvas.restore()
            } else if (finishedIndex != -1 && pos == finishedIndex) {
                val text = parent.context.getDimensionPixelSize(DimenIds.section_header_spacing)
                val y = view.top.toFloat() - text
                val x = view.left.toFloat()

                val header = parent.context.getStringCompat(ResourceIds2.campaigns_header_finished)

                canvas.save()
                canvas.drawText(header, x, y, textPaint)
                canvas.restore()
            }
        }
    }
}
