/*
 * Resolves display labels for calendar categories and countries by building a string resource name
 * from the value at runtime.
 */
package app.economiccalendar.filter

import android.content.Context
import economiccalendar.EconomicCalendarCountry
import economiccalendar.EconomicEventCategory

fun EconomicEventCategory.getCategoryLabel(context: Context): String {
    return try {
        // getIdentifier returns 0 when no resource has that name, and getString(0) then throws, so
        // an unknown value yields an empty label.
        val stringId = context.resources.getIdentifier("calendar_category_" + this.value, "string", context.packageName)
        context.resources.getString(stringId)
    } catch (ignored: Throwable) {
        ""
    }
}

fun EconomicCalendarCountry.getCountryLabel(context: Context): String {
    return try {
        // The value is lowercased first, so "US" looks up calendar_country_us.
        val stringId = context.resources.getIdentifier("calendar_country_${value.lowercase()}", "string", context.packageName)
        context.resources.getString(stringId)
    } catch (ignored: Throwable) {
        ""
    }
}
