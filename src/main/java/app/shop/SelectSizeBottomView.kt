package app.shop

import com.lanrevex.network.api.models.trade_and_win.SelectProduct

/**
 * Implemented by the fragment that hosts SizeGuideDialog. It receives the product chosen on
 * confirm.
 */
interface SelectSizeBottomView {
    fun onSizeSelected(selectedProduct: SelectProduct)
}
