package com.lanrevex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A deposit that a bonus can still be taken for, with the bonus options offered for it.
 */
@Parcelize
data class AvailableBonusesListItem(
    @SerializedName("depositId") val depositId: Long? = null,
    @SerializedName("depositAmount") val depositAmount: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("accountNumber") val accountNumber: Long? = null,
    @SerializedName("convertedDepositCreated") val convertedDepositCreated: String? = null,
    @SerializedName("percentOptions") val percentOptions: List<PercentOptionsItem>? = null
) : Parcelable
