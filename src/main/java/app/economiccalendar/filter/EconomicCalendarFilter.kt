/*
 * Holds the user's calendar filter: chosen event impacts, countries and categories. Gson maps the
 * fields to the JSON keys in their annotations. Parcelable lets the same three sets cross Android
 * component boundaries as Serializable values.
 */
package app.economiccalendar.filter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import economiccalendar.EconomicCalendarCountry
import economiccalendar.EconomicEventCategory
import economiccalendar.EventImportance
import java.util.EnumSet

data class EconomicCalendarFilter(
    @SerializedName("impacts")
    val impacts: EnumSet<EventImportance> = EnumSet.copyOf(FilterDefaults.defaultImpacts),
    @SerializedName("countries")
    val countries: EnumSet<EconomicCalendarCountry> = EnumSet.copyOf(FilterDefaults.defaultCountries),
    @SerializedName("categories")
    val categories: EnumSet<EconomicEventCategory> = EnumSet.copyOf(FilterDefaults.defaultCategories),
) : Parcelable {
    override fun describeContents() = 0

    override fun toString(): String {
        return "FilterSettings(" +
            "impacts=$impacts, " +
            "countries=$countries, " +
            "categories=$categories" +
            ")"
    }

    /**
     * The write order impacts, countries, categories must match the read order in
     * createFromParcel, since parcel values are read back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(impacts)
        parcel.writeSerializable(countries)
        parcel.writeSerializable(categories)
    }

    class FilterSettingsCreator : android.os.Parcelable.Creator<EconomicCalendarFilter> {
        /**
         * Each cast checks only that the value is an EnumSet; the element type is not checked.
         */
        override fun createFromParcel(parcel: Parcel) = EconomicCalendarFilter(
            impacts = parcel.readSerializable() as EnumSet<EventImportance>,
            countries = parcel.readSerializable() as EnumSet<EconomicCalendarCountry>,
            categories = parcel.readSerializable() as EnumSet<EconomicEventCategory>
        )

        override fun newArray(size: Int) = arrayOfNulls<EconomicCalendarFilter?>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EconomicCalendarFilter> = FilterSettingsCreator()

    }

}
