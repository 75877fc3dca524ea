/*
 * Holds one shop product as the server sends it: each property is filled by Gson from the JSON key
 * named in its SerializedName annotation, so renaming a Kotlin property is safe but changing a key
 * string breaks parsing. Most properties are nullable and default to null, so a product with few
 * fields can still be built. The class is both Parcelable and Serializable, so it can be passed
 * through Android bundles and Java serialization.
 */
package com.lanrevex.model.shop

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Parcelize writes and reads every primary-constructor property, so nested types such as Image,
 * SizeOption, Variant and SizeGridType must be parcelable too. inCart and url are var, and
 * data-class equals and hashCode include them, so changing either after construction alters
 * equality.
 */
@Parcelize
data class Products(
    @SerializedName("price") val price: Double? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("inCart") var inCart: Boolean = false,
    @SerializedName("rating") val rating: Int? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("canBeRated") val canBeRated: Boolean? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("detailsTitle") val detailsTitle: String? = null,
    @SerializedName("images") val images: List<Image>? = null,
    @SerializedName("isCommented") val isCommented: Boolean? = null,
    @SerializedName("isDeliveryConfirmNeeded") val isDeliveryConfirmNeeded: Boolean? = null,
    @SerializedName("isDiscounted") val isDiscounted: Boolean? = null,
    @SerializedName("isMoreLotsNeeded") val isMoreLotsNeeded: Boolean? = null,
    @SerializedName("isOrdered") val isOrdered: Boolean? = null,
    @SerializedName("isRated") val isRated: Boolean? = null,
    @SerializedName("mainImage") val mainImage: Image? = null,
    @SerializedName("needLots") val needLots: Double? = null,
    @SerializedName("options") val options: List<SizeOption>? = null,
    @SerializedName("regularPrice") val regularPrice: Double? = null,
    @SerializedName("shopTitle") val shopTitle: String? = null,
    @SerializedName("sizeOption") val sizeOption: SizeOption? = null,
    @SerializedName("discountPercent") val discountPercent: String? = null,
    @SerializedName("variants") val variants: List<Variant> = emptyList(),
    @SerializedName("colorOption") val colorOption: SizeOption? = null,
    @SerializedName("orderId") val orderId: Long? = null,
    @SerializedName("deliveryId") val deliveryId: Int? = null,
    @SerializedName("needPlan") val needPlan: Boolean? = null,
    @SerializedName("needActivatePlan") val needActivatePlan: Boolean? = null,
    @SerializedName("needHigherPlan") val needHigherPlan: Boolean? = null,
    @SerializedName("minUserPlanLabel") val minUserPlanLabel: String? = null,
    @SerializedName("sizeGridType") val sizeGridType: SizeGridType? = null,
) : Parcelable, Serializable
