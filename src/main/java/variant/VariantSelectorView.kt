package variant

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import com.fentavio.peltedor.data.managers.product.STRProductVariant
import peltedor.StoryGroupStyling

/** The product sheet's variant rows, one per variant group, stacked; a pick in any row goes to onVariantSelection. */
@SuppressLint("ViewConstructor")
internal class VariantSelectorView(
    context: Context,
    val styleConfig: StoryGroupStyling?,
    val onVariantSelection: (STRProductVariant) -> Unit,
) : LinearLayout(context) {
    val variantRows = mutableListOf<VariantRowView>()

    init {
        orientation = VERTICAL
    }
}
