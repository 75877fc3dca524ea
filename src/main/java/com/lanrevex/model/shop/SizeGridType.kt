package com.lanrevex.model.shop

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/** Which size table a product's size guide shows: HOODIE, BOMBER, GUIDE_IND, GUIDE, SHOES or, by default, centimetres. */
@Parcelize
data class SizeGridType(
    @SerializedName("key") val key: String? = null
) : Parcelable, Serializable
