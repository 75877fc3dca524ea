package com.lanrevex.model

import com.google.gson.annotations.SerializedName
import com.lanrevex.network.api.models.bonuses.response.BonusInfoShowState

/**
 * The answer to taking a bonus: whether the bonus information still has to be shown.
 */
data class GetBonusAnswer(
    @SerializedName("getBonus") val getBonus: BonusInfoShowState? = null
)
