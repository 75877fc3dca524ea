package com.lanrevex.model.shop

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * One variant of a product, a good of its own id, with its color (name and hex code) and size.
 */
@Parcelize
data class Variant(
    @SerializedName("goodId") val goodId: Int? = null,
    @SerializedName("color") val color: Color? = null,
    @SerializedName("size") val size: Size? = null
) : Parcelable, Serializable {

    @Parcelize
    data class Color(
        @SerializedName("name") val name: String? = null,
        @SerializedName("code") val code: String? = null
    ) : Parcelable, Serializable

    @Parcelize
    data class Size(
        @SerializedName("name") val name: String? = null
    ) : Parcelable, Serializable
}
