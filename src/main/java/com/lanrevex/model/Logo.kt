/*
 * Holds a logo's optional URL and alt text, carried through JSON, Java serialization and Parcels.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

data class Logo(
    @JsonName("url")
    val url: String?,
    @JsonName("alt")
    val alt: String
) : Parcelable, Serializable {
    /**
     * Strings are read in write order, url then alt. url may be null, but a null alt throws here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!
    )

    companion object CREATOR : Parcelable.Creator<Logo> {
        override fun createFromParcel(parcel: Parcel): Logo {
            return Logo(parcel)
        }

        override fun newArray(size: Int): Array<Logo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(alt)
    }
}
