/*
 * One page of a prize's winners, the answer to a WinnersRequest.
 */
package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

data class WinnersResponse(
    @field:SerializedName("winners") val winners: List<Winner> = emptyList(),
)
