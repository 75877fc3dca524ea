/*
 * Describes one named product option and its allowed values, parsed by Gson from JSON.
 */
package com.lanrevex.model.shop

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class SizeOption(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("sizeOption")
    val sizeOption: Boolean,
    @SerializedName("values")
    val values: List<String>
) : Parcelable, Serializable
