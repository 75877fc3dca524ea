/*
 * Holds a nullable list of transfer type ints that Gson fills from the key ifTransferTypesIn, and
 * sends it through a Parcel.
 */
package com.lanrevex.model.deposits

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PresenceData(
    @SerializedName("ifTransferTypesIn") val validTransferTypes: List<Int>? = null
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The layout is a 1/0 presence flag, then the size, then each int. For example, [2, 5]
        // writes 1, 2, 2, 5, and null writes only 0.
        if( validTransferTypes != null ) {
            parcel.writeInt(1)
            parcel.writeInt(validTransferTypes.size)
            for(item in validTransferTypes) {
                parcel.writeInt(item)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PresenceData> {
        override fun createFromParcel(parcel: Parcel): PresenceData = PresenceData(
            if( parcel.readInt() != 0 ) {
                // This reads exactly the written count. An empty list writes 1, 0 and comes back
                // as an empty list, not as null.
                MutableList(parcel.readInt()) {
                    parcel.readInt()
                }
            } else {
                null
            }
        )

        override fun newArray(size: Int): Array<PresenceData?> = arrayOfNulls(size)
    }
}
