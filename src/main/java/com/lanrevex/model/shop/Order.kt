/*
 * Holds one shop order as Gson maps it from JSON: its date, goods, status, tracking codes and
 * flags for confirming delivery and rating goods.
 */
package com.lanrevex.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Gson fills goodIdsToRate elements and statusDate, typed Any, with whatever JSON shape arrives;
 * deliveryId is null when absent.
 */
data class Order(
    @SerializedName("canConfirmDelivery")
    val canConfirmDelivery: Boolean,
    @SerializedName("date")
    val date: String,
    @SerializedName("goodIdsToRate")
    val goodIdsToRate: List<Any>,
    @SerializedName("goods")
    val goods: List<String>,
    @SerializedName("id")
    val id: Int,
    @SerializedName("isRated")
    val isRated: Boolean,
    @SerializedName("isRatesNeeded")
    val isRatesNeeded: Boolean,
    @SerializedName("status")
    val status: String,
    @SerializedName("statusDate")
    val statusDate: Any,
    @SerializedName("trackingCodes")
    val trackingCodes: List<TrackingCode>,
    @SerializedName("deliveryId")
    val deliveryId: Int? = null
)
