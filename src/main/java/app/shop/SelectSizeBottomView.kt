/*
 * Callback a parent fragment implements to receive the product confirmed in a size dialog.
 */
package app.shop

import com.lanrevex.model.shop.SelectProduct

interface SelectSizeBottomView {
    fun onSizeSelected(selectedProduct: SelectProduct)
}
