package com.lanrevex.model.shop

import com.google.gson.annotations.SerializedName

/**
 * What the user confirms before ordering: where it is shipped and the goods in the cart.
 */
data class ConfirmInfo(
    @SerializedName("shippingInfo") val shippingInfo: ShippingInfo,
    @SerializedName("goodsInCart") val goodsInCart: ArrayList<Good>
)
