package com.lanrevex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The auto-apply bonus setting: whether it is on, the percent chosen and the percents offered.
 */
@Parcelize
data class GetAutoApplyBonusAnswer(
    @SerializedName("autoapplyEnabled") val autoapplyEnabled: Boolean? = null,
    @SerializedName("autoapplyPercent") val autoapplyPercent: Int? = null,
    @SerializedName("possibleAutoapplyPercents") val possibleAutoapplyPercents: List<Int>? = null
) : Parcelable
