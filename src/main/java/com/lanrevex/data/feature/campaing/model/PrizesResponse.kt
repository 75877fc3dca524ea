/*
 * Gson model of a reply whose prizes array maps to a list of Prize.
 */
package com.lanrevex.data.feature.campaing.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName as JsonName

data class PrizesResponse(
        @JsonName("prizes")
        val prizes:ArrayList<Prize>,
)
