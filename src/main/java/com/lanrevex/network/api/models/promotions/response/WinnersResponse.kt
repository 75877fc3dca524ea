package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * A page of a prize's winners.
 */
data class WinnersResponse(
    @SerializedName("winners") val winners: List<Winner> = emptyList()
)
