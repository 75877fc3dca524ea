/*
 * Carries the chart's saved state string through a Parcel: writeToParcel writes the one string and
 * the creator reads it back, while createEmpty gives the empty string that isEmpty reports as no
 * state.
 */
package app.chartstate

import android.os.Parcel
import android.os.Parcelable

data class ChartSavedState(val state: String) : Parcelable {

    fun isEmpty() = state.isEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(state)
    }

    companion object ChartSavedStateFactory {

        @JvmField
        val CREATOR: Parcelable.Creator<ChartSavedState> = ChartSavedStateCreator()

        fun createEmpty() = ChartSavedState("")
    }

    class ChartSavedStateCreator : Parcelable.Creator<ChartSavedState> {

        /**
         * The !! throws if the parcel holds a null string where the state was expected.
         */
        override fun createFromParcel(parcel: Parcel) = ChartSavedState(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ChartSavedState>(size)
    }
}
