/*
 * Gson response wrapping a nullable list of tickets under the rows key.
 */
package com.lanrevex.data.feature.campaing.model

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as JsonKey

data class UserTicketsResponse(

    @JsonKey("rows")
    val rows: ArrayList<Ticket>?
)
