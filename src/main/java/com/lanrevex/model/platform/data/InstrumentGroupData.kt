/*
 * This is the Gson model of an instrument group; any field missing from the JSON stays null.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class InstrumentGroupData(
        @field:SerializedName("description") val description: String? = null,
        @field:SerializedName("name") val name: String? = null,
        @field:SerializedName("type") val type: Int? = null
)
