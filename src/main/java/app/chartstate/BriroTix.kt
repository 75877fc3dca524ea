package app.chartstate

import android.os.Parcel
import android.os.Parcelable

data class BriroTix(val state: String) : Parcelable {

    fun isEmpty() = state.isEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(state)
    }

    companion object BriroTixFactory {

        @JvmField
        val CREATOR: Parcelable.Creator<BriroTix> = BriroTixCreator()

        fun createEmpty() = BriroTix("")
    }

    class BriroTixCreator : Parcelable.Creator<BriroTix> {

        /**
         * The non-null assertion throws on a null string in the parcel instead of producing an
         * empty state.
         */
        override fun createFromParcel(parcel: Parcel) = BriroTix(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<BriroTix>(size)
    }
}
