/*
 * Gson model of one campaign ticket; each field maps to the JSON key of the same name, and created
 * is also read as an Int.
 */
package com.lanrevex.data.feature.campaing.model

import com.google.gson.annotations.SerializedName as JsonKey

data class Ticket(

    @JsonKey("id")
    val id: Int,

    @JsonKey("campaignId")
    val campaignId: Int,

    @JsonKey("userId")
    val userId: Int,

    @JsonKey("userOfferId")
    val userOfferId: Int,

    @JsonKey("ticketNumber")
    val ticketNumber: Int,

    @JsonKey("created")
    val created: Int
)
