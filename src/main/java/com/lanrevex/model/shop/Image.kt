package com.lanrevex.model.shop

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A product picture in its two sizes: the shop list's and the details screen's (relative paths).
 */
@Parcelize
data class Image(
    @SerializedName("shopImage") val shopImage: String? = null,
    @SerializedName("detailsImage") val detailsImage: String? = null
) : Parcelable, Serializable
