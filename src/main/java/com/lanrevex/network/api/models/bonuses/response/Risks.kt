/*
 * Gson-mapped pair of risk lists, current and delayed, each empty by default when built in code.
 */
package com.lanrevex.network.api.models.bonuses.response

import com.google.gson.annotations.SerializedName as JsonKey

data class Risks(
    @JsonKey("current")
    var current: ArrayList<Risk> = ArrayList(),
    @JsonKey("delayed")
    var delayed: ArrayList<Risk> = ArrayList()
)
