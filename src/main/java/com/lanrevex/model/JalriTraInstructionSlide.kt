package com.lanrevex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * One slide of a deposit instruction: a picture with its title and text.
 */
@Parcelize
data class JalriTraInstructionSlide(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("image") val image: String? = null
) : Parcelable, Serializable
