/*
 * Wraps the list of current bonuses; the list and each of its items may be null.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName

data class ActiveBonusesAnswer(
    @SerializedName("currentBonusesList") val currentBonusesList: List<CurrentBonusesListItem?>? = null
)
