/*
 * Holds deposit settings that Gson fills from JSON, where the key paymentNames maps to
 * cryptoNamesInfo, and lets them pass through a Parcel. writeToParcel and CREATOR.createFromParcel
 * must use the same order: name first, then a 1/0 presence flag for fields, then a flag for
 * cryptoNamesInfo. Changing one side without the other would misread every value that follows.
 */
package com.lanrevex.model.deposits

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DepositSettings(
    val name: String? = null,
    val fields: List<DepositField>? = null,
    @SerializedName("paymentNames") val cryptoNamesInfo: CryptoCurrencyNamesInfo? = null
): Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        if( fields != null ) {
            parcel.writeInt(1)
            // The count tells the reader how many entries to build. For example, 1 then 3 makes it
            // read three DepositField objects in a row.
            parcel.writeInt(fields.size)
            fields.forEach { field ->
                field.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if( cryptoNamesInfo != null ) {
            parcel.writeInt(1)
            cryptoNamesInfo?.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<DepositSettings> {
        override fun createFromParcel(parcel: Parcel): DepositSettings = DepositSettings(
            parcel.readString(),
            if( parcel.readInt() != 0 ) {
                MutableList(parcel.readInt()) { DepositField.CREATOR.createFromParcel(parcel) }
            } else {
                null
            },
            CryptoCurrencyNamesInfo.CREATOR.run {
                // The flag is read first, so a 0 gives null and reads no CryptoCurrencyNamesInfo
                // data.
                val flag = parcel.readInt()
                if (flag != 0) {
                    createFromParcel(parcel)
                } else {
                    null
                }
            }
        )

        override fun newArray(size: Int): Array<DepositSettings?> = arrayOfNulls(size)
    }
}
