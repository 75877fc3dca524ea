/*
 * This is the Gson model of the reply to opening a position: the new position and account margin.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class OpenPositionResult(
        @field:SerializedName("position") val position: OtrPosition,
        @field:SerializedName("account_margin") val accountMargin: Long
)
