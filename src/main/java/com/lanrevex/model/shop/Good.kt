package com.lanrevex.model.shop

import com.google.gson.annotations.SerializedName

/**
 * A product in the cart, with the variant chosen for it (if any).
 */
data class Good(
    @SerializedName("good") val good: Products,
    @SerializedName("selectedGoodId") val selectedGoodId: Int? = null,
    @SerializedName("selectedOptions") val selectedOptions: SelectProduct.SelectedOptions? = null
)
