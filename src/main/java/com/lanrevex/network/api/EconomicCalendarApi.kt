package com.lanrevex.network.api

import com.lanrevex.network.api.models.economic.response.EconomicCalendarEventResponse
import java.util.HashMap
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

/**
 * For list queries, the key is repeated once per element. For example, impacts [1, 3] sends two
 * impacts[] parameters, and an empty list sends none.
 */
interface EconomicCalendarApi {

    /**
     * Retrieves events.
     *
     * @param impacts to get.
     * @param countries specify if interesting only
     * @param categories specify if interesting only
     * @param dateFrom date from
     * @param dateTo date to
     * @param offset pagination offset
     * @param limit max count
     *
     * @return list of [EconomicCalendarEventResponse] objects.
     */
    @GET("mobile/market-insights/economic-calendar/")
    fun getEvents(
        @HeaderMap headers: HashMap<String, String>,
        @Query("impacts[]") impacts: List<Byte>,
        @Query("countries[]") countries: List<String>,
        @Query("categories[]") categories: List<Byte>,
        @Query("dateFrom") dateFrom: String,
        @Query("dateTo") dateTo: String,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 5,
    ): List<EconomicCalendarEventResponse>
}
