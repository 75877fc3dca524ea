/*
 * Holds the shared full and default value sets that new filters copy; only countries default to a
 * subset.
 */
package app.economiccalendar.filter

import economiccalendar.EconomicCalendarCountry
import economiccalendar.EconomicEventCategory
import economiccalendar.EventImportance
import java.util.EnumSet

object FilterDefaults {
    /**
     * These sets are mutable and shared through this object, so a change made to one is seen by
     * every later reader; EconomicCalendarFilter copies them before use.
     */
    val allCountries: EnumSet<EconomicCalendarCountry> = EnumSet.allOf(EconomicCalendarCountry::class.java)
    /**
     * Thirteen countries are selected by default; EnumSet keeps them in enum order, not the order
     * listed here.
     */
    val defaultCountries: EnumSet<EconomicCalendarCountry> = EnumSet.of(
        EconomicCalendarCountry.AU, EconomicCalendarCountry.CA, EconomicCalendarCountry.CN,
        EconomicCalendarCountry.DE, EconomicCalendarCountry.GR, EconomicCalendarCountry.JP,
        EconomicCalendarCountry.NZ, EconomicCalendarCountry.PT, EconomicCalendarCountry.ES,
        EconomicCalendarCountry.CH, EconomicCalendarCountry.GB,
        EconomicCalendarCountry.US, EconomicCalendarCountry.EU
    )

    val allCategories: EnumSet<EconomicEventCategory> = EnumSet.allOf(EconomicEventCategory::class.java)
    val defaultCategories: EnumSet<EconomicEventCategory> = EnumSet.allOf(EconomicEventCategory::class.java)

    val allImpacts: EnumSet<EventImportance> = EnumSet.allOf(EventImportance::class.java)
    val defaultImpacts: EnumSet<EventImportance> = EnumSet.allOf(EventImportance::class.java)

    const val LIMIT = 8
}
