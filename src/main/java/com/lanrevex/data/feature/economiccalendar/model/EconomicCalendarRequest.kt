/*
 * Request body for economic calendar queries; by default the country and category lists are empty,
 * and offset 0 with limit 5 asks for the first five entries.
 */
package com.lanrevex.data.feature.economiccalendar.model

import com.google.gson.annotations.SerializedName as JsonKey

data class EconomicCalendarRequest(
    @JsonKey("countries")
    val countries: List<String> = listOf(),

    @JsonKey("categories")
    val categories: List<Byte> = listOf(),

    @JsonKey("dateFrom")
    val dateFrom: String = "2021-12-09 00:00:00",

    @JsonKey("dateTo")
    val dateTo: String = "2021-12-23 00:00:00",

    @JsonKey("offset")
    val offset: Int = 0,

    @JsonKey("limit")
    val limit: Int = 5
)
