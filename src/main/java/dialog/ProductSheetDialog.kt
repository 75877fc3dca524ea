package dialog

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.fentavio.peltedor.data.managers.product.STRProductItem
import com.fentavio.peltedor.data.managers.product.STRProductVariant
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A story's product in a bottom sheet: its title, price and description, then its variants, one
 * line each. onOpen runs each time the sheet shows.
 */
internal class ProductSheetDialog(
    product: STRProductItem?,
    variants: List<STRProductVariant>?,
    context: Context,
) : BottomSheetDialog(context) {
    var onOpen: () -> Unit = {}

    init {
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        product?.let {
            layout.addView(TextView(context).apply { text = it.title })
            layout.addView(TextView(context).apply { text = it.getSalesPriceText(null) })
            it.desc?.let { desc -> layout.addView(TextView(context).apply { text = desc }) }
        }
        variants?.forEach { variant ->
            layout.addView(TextView(context).apply { text = "${variant.name}: ${variant.value}" })
        }
        setContentView(layout)
        setOnShowListener { onOpen() }
    }
}
