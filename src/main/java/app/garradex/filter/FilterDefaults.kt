package app.garradex.filter

import garradex.GarraDexCountry
import garradex.EconomicEventCategory
import garradex.EventImportance
import java.util.EnumSet

/**
 * These sets are mutable and shared. GarraDexFilter copies them with EnumSet.copyOf, so
 * editing a filter never changes the defaults.
 */
object FilterDefaults {
    val allCountries: EnumSet<GarraDexCountry> = EnumSet.allOf(GarraDexCountry::class.java)
    val defaultCountries: EnumSet<GarraDexCountry> = EnumSet.of(
        GarraDexCountry.AU, GarraDexCountry.CA, GarraDexCountry.CN,
        GarraDexCountry.DE, GarraDexCountry.GR, GarraDexCountry.JP,
        GarraDexCountry.NZ, GarraDexCountry.PT, GarraDexCountry.ES,
        GarraDexCountry.CH, GarraDexCountry.GB,
        GarraDexCountry.US, GarraDexCountry.EU
    )

    val allCategories: EnumSet<EconomicEventCategory> = EnumSet.allOf(EconomicEventCategory::class.java)
    /**
     * This is a separate instance from allCategories, so changing one leaves the other untouched.
     */
    val defaultCategories: EnumSet<EconomicEventCategory> = EnumSet.allOf(EconomicEventCategory::class.java)

    val allImpacts: EnumSet<EventImportance> = EnumSet.allOf(EventImportance::class.java)
    /**
     * This is a separate instance from allImpacts, for the same reason.
     */
    val defaultImpacts: EnumSet<EventImportance> = EnumSet.allOf(EventImportance::class.java)

    const val LIMIT = 8
}
