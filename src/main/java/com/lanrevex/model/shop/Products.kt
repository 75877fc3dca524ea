package com.lanrevex.model.shop

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import vn.c_2

/**
 * Every property has a default, so a record missing any key still builds. inCart and url are var
 * and count in equals and hashCode, so changing them leaves an instance already stored in a
 * hash-based set or map unfindable.
 */
@Parcelize
data class Products(
    @c_2("price") val price: Double? = null,
    @c_2("id") val id: Int? = null,
    @c_2("inCart") var inCart: Boolean = false,
    @c_2("rating") val rating: Int? = null,
    @c_2("logo") val logo: String? = null,
    @c_2("url") var url: String? = null,
    @c_2("canBeRated") val canBeRated: Boolean? = null,
    @c_2("description") val description: String? = null,
    @c_2("detailsTitle") val detailsTitle: String? = null,
    @c_2("images") val images: List<Image>? = null,
    @c_2("isCommented") val isCommented: Boolean? = null,
    @c_2("isDeliveryConfirmNeeded") val isDeliveryConfirmNeeded: Boolean? = null,
    @c_2("isDiscounted") val isDiscounted: Boolean? = null,
    @c_2("isMoreLotsNeeded") val isMoreLotsNeeded: Boolean? = null,
    @c_2("isOrdered") val isOrdered: Boolean? = null,
    @c_2("isRated") val isRated: Boolean? = null,
    @c_2("mainImage") val mainImage: MainImage? = null,
    @c_2("needLots") val needLots: Double? = null,
    @c_2("options") val options: List<Option>? = null,
    @c_2("regularPrice") val regularPrice: Double? = null,
    @c_2("shopTitle") val shopTitle: String? = null,
    @c_2("sizeOption") val sizeOption: SizeOption? = null,
    @c_2("discountPercent") val discountPercent: String? = null,
) : Parcelable, Serializable
