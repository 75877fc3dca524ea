/*
 * Offsets RecyclerView items by dimension resources configured through chainable setters. Along
 * the chosen orientation, the first item gets the start (or top) margin and the last gets the end
 * (or bottom) margin. Every side between items gets half the spacing. Across the orientation, each
 * item gets both cross-axis margins. Each specific margin falls back to the shared margin, then to
 * zero.
 */
package app.util2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * These hold dimension resource ids, not pixels; null means unset.
     */
    private var startMargin: Int? = null
    private var endMargin: Int? = null
    private var topMargin: Int? = null
    private var bottomMargin: Int? = null
    private var margin: Int? = null
    private var spacing: Int? = null
    private var orientation: Orientation = Orientation.HORIZONTAL

    /**
     * Each setter returns the same instance, so calls chain; the shared margin applies to any side
     * without its own margin.
     */
    fun setMargin(value: Int): SpacingItemDecoration = apply {
        margin = value
    }

    fun setSpacing(value: Int): SpacingItemDecoration = apply {
        spacing = value
    }

    fun setStartMargin(value: Int): SpacingItemDecoration = apply {
        startMargin = value
    }

    fun setEndMargin(value: Int): SpacingItemDecoration = apply {
        endMargin = value
    }

    fun setTopMargin(value: Int): SpacingItemDecoration = apply {
        topMargin = value
    }

    fun setBottomMargin(value: Int): SpacingItemDecoration = apply {
        bottomMargin = value
    }

    fun setOrientation(orientation: Orientation): SpacingItemDecoration = apply {
        this.orientation = orientation
    }

    /**
     * The margins and spacing are dimension resources, read on every call.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Specific margin first, then the shared margin, then 0; the same order holds for the
        // other three sides.
        val start = run {
            when {
                startMargin != null -> view.resources.getDimensionPixelSize(startMargin!!)
                margin != null -> view.resources.getDimensionPixelSize(margin!!)
                else -> 0
            }
        }
        val top = run {
            when {
                topMargin != null -> view.resources.getDimensionPixelSize(topMargin!!)
                margin != null -> view.resources.getDimensionPixelSize(margin!!)
                else -> 0
            }
        }
        val end = run {
            when {
                endMargin != null -> view.resources.getDimensionPixelSize(endMargin!!)
                margin != null -> view.resources.getDimensionPixelSize(margin!!)
                else -> 0
            }
        }
        val bottom = run {
            when {
                bottomMargin != null -> view.resources.getDimensionPixelSize(bottomMargin!!)
                margin != null -> view.resources.getDimensionPixelSize(margin!!)
                else -> 0
            }
        }
        // Each neighbour adds half, so two items end up a full spacing apart. For example, 16 px
        // gives 8 on each side, while an odd 15 px gives 7 each, 14 in total.
        val space = spacing?.let { view.resources.getDimensionPixelSize(it) }?.div(2) ?: 0
        // Holds the last index, not the count; the adapter must be attached or this throws.
        val itemCount = parent.adapter!!.itemCount - 1
        val itemPosition = parent.getChildAdapterPosition(view)
        // With one item, position 0 is both first and last; isStart wins, so its far side gets
        // half the spacing instead of the end margin. While the adapter has items, a view with no
        // adapter position (-1) matches neither and gets half spacing on both sides.
        val isStart = itemPosition == 0
        val isEnd = itemPosition == itemCount
        when (orientation) {
            Orientation.VERTICAL -> {
                when {
                    isStart -> {
                        outRect.top = top
                        outRect.bottom = space
                    }

                    isEnd -> {
                        outRect.top = space
                        outRect.bottom = bottom
                    }

                    else -> {
                        outRect.top = space
                        outRect.bottom = space
                    }
                }
                // Vertical lists apply start and end to left and right directly, without checking
                // layout direction.
                outRect.left = start
                outRect.right = end
            }

            Orientation.HORIZONTAL -> {
                when {
                    isStart -> {
                        outRect.left = start
                        outRect.right = space
                    }

                    isEnd -> {
                        outRect.left = space
                        outRect.right = end
                    }

                    else -> {
                        outRect.left = space
                        outRect.right = space
                    }
                }
                outRect.top = top
                outRect.bottom = bottom
            }

            else -> throw IllegalStateException("There is no such orientation mode.")
        }
    }

    enum class Orientation { HORIZONTAL, VERTICAL }
}
