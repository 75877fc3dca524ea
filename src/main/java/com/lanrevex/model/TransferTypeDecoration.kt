/*
 * Parcelable texts and icon link for a transfer type, read from JSON. The header and description
 * default to empty, and the other two fields default to null.
 */
package com.lanrevex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferTypeDecoration(
    @SerializedName("header") val header: String = "",
    @SerializedName("subHeader") val subHeader: String? = null,
    @SerializedName("description") val description: String = "",
    @SerializedName("iconLink") val iconLink: String? = null
) : Parcelable
