package com.lanrevex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One bonus option: its slug, the bonus percent and amount, and the lots to trade to complete it.
 */
@Parcelize
data class PercentOptionsItem(
    @SerializedName("slug") val slug: String = "",
    @SerializedName("percent") val percent: Int? = null,
    @SerializedName("bonusAmount") val bonusAmount: String? = null,
    @SerializedName("lotsToComplete") val lotsToComplete: String? = null
) : Parcelable
