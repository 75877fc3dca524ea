/*
 * Wraps a Risks value under the JSON key risks, defaulting to a new Risks.
 */
package com.lanrevex.network.api.models.bonuses.response

import com.google.gson.annotations.SerializedName

data class BonusesRisksResponse(

    @SerializedName("risks")
    var risks: Risks? = Risks()

)
