package com.lanrevex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * One slide of a deposit instruction: a picture (its mobile version) with a title and a
 * description, each a text with an optional icon id.
 */
@Parcelize
data class DepositCheckoutInstructionSlide(
    @SerializedName("title") val title: Caption? = null,
    @SerializedName("description") val description: Caption? = null,
    @SerializedName("image") val image: Image? = null
) : Parcelable, Serializable {

    @Parcelize
    data class Caption(
        @SerializedName("text") val text: String? = null,
        @SerializedName("icon") val icon: String? = null
    ) : Parcelable, Serializable

    @Parcelize
    data class Image(
        @SerializedName("mobile") val mobile: String? = null
    ) : Parcelable, Serializable
}
