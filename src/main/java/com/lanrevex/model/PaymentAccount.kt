package com.lanrevex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A saved payment account the user can pick: its id and the account text shown.
 */
@Parcelize
data class PaymentAccount(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("account") val account: String = ""
) : Parcelable
