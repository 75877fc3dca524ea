package com.lanrevex.model.shop

import com.google.gson.annotations.SerializedName

/**
 * The product to add to the cart, with the color and size picked for it.
 */
data class SelectProduct(
    @SerializedName("goodId") var goodId: Int? = null,
    @SerializedName("name") var name: String = "",
    @SerializedName("selectedOptions") val selectedOptions: SelectedOptions = SelectedOptions()
) {
    data class SelectedOptions(
        @SerializedName("color") var color: String? = null,
        @SerializedName("size") var size: String? = null
    )
}
