package com.lanrevex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A created deposit request: its id, and the payment page to post the fields to when the payment
 * continues on the web.
 */
@Parcelize
data class DoDepositAnswer(
    @SerializedName("depositRequestId") val depositRequestId: Long = 0,
    @SerializedName("action") val action: String = "",
    @SerializedName("fields") val fields: Map<String, @RawValue Any>? = null
) : Parcelable
