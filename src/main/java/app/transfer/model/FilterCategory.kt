/*
 * Holds a named group of filters, each with a name, a value and drawable and color resource ids,
 * and moves them through Android Parcels. Both classes compare and hash by every field. Two
 * categories are equal only when their names match and their filter lists hold equal filters in
 * the same order. A category writes its name and filter count, then each filter's own fields in
 * sequence. Its creator reads the count back and calls the Filter creator that many times, so the
 * write and read sides must keep the same field order.
 */
package app.transfer.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

class FilterCategory(
    val name: String,
    val filters: List<Filter>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterCategory) return false
        if (name != other.name) return false
        if (filters != other.filters) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + filters.hashCode()
        return result
    }

    override fun toString(): String =
        "FilterCategory(name=$name, filters=$filters)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeInt(filters.size)
            // Filters are written inline with no separator between them, so a category with two
            // filters is laid out as name, 2, then name, value, icon, tint twice.
            filters.forEach { it.writeToParcel(this, flags) }
        }
    }

    class Filter(
        val name: String,
        val value: String,
        @DrawableRes val icon: Int,
        @ColorRes val tint: Int
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Filter) return false
            if (name != other.name) return false
            if (value != other.value) return false
            if (icon != other.icon) return false
            if (tint != other.tint) return false
            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + icon
            result = 31 * result + tint
            return result
        }

        override fun toString(): String =
            "Filter(name=$name, value=$value, icon=$icon, tint=$tint)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(value)
            dest.writeInt(icon)
            dest.writeInt(tint)
        }

        class FilterCreator : Parcelable.Creator<Filter> {
            /**
             * Reads the fields in the order writeToParcel wrote them; each !! throws if a string
             * slot holds null.
             */
            override fun createFromParcel(source: Parcel): Filter {
                return Filter(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<Filter?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Filter> = FilterCreator()
        }
    }

    class FilterCategoryCreator : Parcelable.Creator<FilterCategory> {
        override fun createFromParcel(source: Parcel): FilterCategory {
            val name = source.readString()!!
            val size = source.readInt()
            // Each call consumes one filter's four values from the current parcel position, so the
            // count read just before decides how far reading goes; a count of zero yields an empty
            // list.
            val filters = MutableList(size) { Filter.CREATOR.createFromParcel(source) }
            return FilterCategory(name = name, filters = filters)
        }

        override fun newArray(size: Int): Array<FilterCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Same static CREATOR field rule as for Filter, here for the outer category type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FilterCategory> = FilterCategoryCreator()
    }
}
