/*
 * Lays out one variant group's values as rounded text chips in a horizontally scrolling row. setup
 * builds a chip for each item, with every size taken from componentHeight, and the selectedItem
 * setter finds a value's chip by its index in items. A tap on a chip sets selectedItem, which
 * redraws every outline, and then calls onVariantSelection. Disabled items are drawn at 30% alpha
 * and do not react to taps.
 */
package variant

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.fentavio.peltedor.data.managers.product.STRProductVariant

/** One variant group's values side by side; a tap on an enabled value selects it and reports it. */
internal class VariantRowView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Chip height in pixels, read only inside setup, so set it first. At 48, the margin is 12, the
     * side padding 16, the text 16.8px and the corner radius 24. At 0, every chip has no height.
     */
    var componentHeight = 0
    var onVariantSelection: (STRProductVariant) -> Unit = {}

    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    /**
     * Its order matches the row's child order, which the selectedItem setter relies on to pair
     * each item with its chip.
     */
    private var items = listOf<STRProductVariant>()

    /** Marks the value equal to this one as selected; null selects none. */
    var selectedItem: STRProductVariant? = null
        set(value) {
            // Items are matched with ==, so an equal but distinct STRProductVariant counts as
            // selected. Before setup, items is empty and nothing is redrawn.
            field = value
            items.forEachIndexed { index, item -> outline(row.getChildAt(index), item == value) }
        }

    init {
        isHorizontalScrollBarEnabled = false
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Replaces every chip. The current selectedItem carries over and is re-outlined on each
     * matching new chip.
     */
    fun setup(items: List<STRProductVariant>) {
        this.items = items
        row.removeAllViews()
        val margin = componentHeight / 4
        for (item in items) {
            val chip = AppCompatTextView(context).apply {
                text = item.value
                gravity = Gravity.CENTER
                setPadding(componentHeight / 3, 0, componentHeight / 3, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, componentHeight * 0.35f)
                isEnabled = item.isEnabled
                alpha = if (item.isEnabled) 1f else 0.3f
                setTextColor(Color.parseColor("#212121"))
                // Each chip needs its own GradientDrawable, because outline casts the background
                // to one and changes its stroke. A radius of half the height gives round ends.
                background = GradientDrawable().apply { cornerRadius = componentHeight / 2f }
                outline(this, item == selectedItem)
                setOnClickListener {
                    selectedItem = item
                    onVariantSelection(item)
                }
            }
            row.addView(chip, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, componentHeight).apply { marginStart = margin })
        }
    }

    /** A selected value gets a thick dark outline, the others a thin grey one. */
    private fun outline(chip: View, selected: Boolean) {
        (chip.background as GradientDrawable).setStroke(if (selected) 4 else 2, Color.parseColor(if (selected) "#212121" else "#E0E0E0"))
    }
}
