/*
 * Bundles the filter lists for impacts, countries and categories with a string date range and
 * offset and limit values for one economic calendar query.
 */
package com.lanrevex.domain.economiccalendar.model

import economiccalendar.EconomicCalendarCountry
import economiccalendar.EconomicEventCategory
import economiccalendar.EventImportance

data class EconomicCalendarParams(
    val impacts: List<EventImportance>,
    val countries: List<EconomicCalendarCountry>,
    val categories: List<EconomicEventCategory>,
    val dateFrom: String,
    val dateTo: String,
    val offset: Int,
    val limit: Int
)
