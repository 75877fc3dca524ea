/*
 * Wraps the list of available bonuses; the list and each of its items may be null.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName

data class AvailableBonusesAnswer(
    @SerializedName("availableBonusesList") val availableBonusesList: List<AvailableBonusesListItem?>? = null
)
