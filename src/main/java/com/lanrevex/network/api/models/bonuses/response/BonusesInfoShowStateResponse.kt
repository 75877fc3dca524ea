/*
 * Reads the JSON key state into needBonusInfoShow, which stays null when absent.
 */
package com.lanrevex.network.api.models.bonuses.response

import com.google.gson.annotations.SerializedName

data class BonusesInfoShowStateResponse(
    @SerializedName("state") val needBonusInfoShow: BonusInfoShowState? = null
)
