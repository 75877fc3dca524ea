/*
 * Holds up to three optional display names for a cryptocurrency and can be carried as Serializable
 * or through a Parcel. writeToParcel writes name, fullName and buttonName in that order, and
 * Creator reads the same three strings back, so null names survive the round trip.
 */
package com.lanrevex.model.deposits

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CryptoCurrencyNamesInfo(
    val name: String? = null,
    val fullName: String? = null,
    val buttonName: String? = null
) : Serializable, Parcelable {
    class Creator : Parcelable.Creator<CryptoCurrencyNamesInfo> {
        override fun createFromParcel(parcel: Parcel): CryptoCurrencyNamesInfo {
            // Parcel strings carry no field tags, so these reads depend only on matching the write
            // order in writeToParcel.
            return CryptoCurrencyNamesInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CryptoCurrencyNamesInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CryptoCurrencyNamesInfo> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(fullName)
        parcel.writeString(buttonName)
    }

    override fun describeContents() = 0
}
