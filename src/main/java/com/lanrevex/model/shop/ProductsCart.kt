package com.lanrevex.model.shop

import com.google.gson.annotations.SerializedName

data class ProductsCart(
    @SerializedName("goods")
    var goods: ArrayList<Good>,
    @SerializedName("goodsQuantity")
    var goodsQuantity: Int?,
    @SerializedName("totalPrizeLots")
    var totalPrizeLots: String?,
    @SerializedName("totalUserLots")
    var totalUserLots: Double?,
    @SerializedName("userBalance")
    var userBalance: String?
) {
    /**
     * Resets only goods and totalUserLots; goodsQuantity, totalPrizeLots and userBalance keep
     * their values.
     */
    fun clear() {
        goods.clear()
        totalUserLots = null
    }

    fun copy(products: ProductsCart) {
        // Takes its own copy of the other cart's list, so clearing one cart leaves the other intact.
        this.goods = ArrayList(products.goods)
        this.goodsQuantity = products.goodsQuantity
        this.totalPrizeLots = products.totalPrizeLots
        this.totalUserLots = products.totalUserLots
        this.userBalance = products.userBalance
    }
}
