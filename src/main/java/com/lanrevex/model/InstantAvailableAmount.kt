/*
 * Carries an amount in whole cents with its currency name, read from the JSON keys amount and
 * currency, and passes between Android components as a Parcelable. writeToParcel writes the int
 * and then the string, and the private constructor reads them back in that order.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InstantAvailableAmount(
    @SerializedName("amount")
    val amountInCents: Int,
    @SerializedName("currency")
    val currencyName: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstantAvailableAmount> = object : Parcelable.Creator<InstantAvailableAmount> {
            override fun createFromParcel(parcel: Parcel): InstantAvailableAmount = InstantAvailableAmount(parcel)

            override fun newArray(size: Int): Array<InstantAvailableAmount?> = arrayOfNulls(size)
        }
    }

    /**
     * The cast to String throws if the parcel held a null currency string.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() as String)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(amountInCents)
        out.writeString(currencyName)
    }
}
