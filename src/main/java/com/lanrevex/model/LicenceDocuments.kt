/*
 * Pairs two optional strings, licence and caWebView, read from JSON and made Parcelable.
 * writeToParcel writes licence and then caWebView, and the private constructor reads them in that
 * same order, so a null in either field survives the round trip.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LicenceDocuments(@SerializedName("licence") val licence: String? = null,
                            @SerializedName("caWebView") val caWebView: String? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LicenceDocuments> = object : Parcelable.Creator<LicenceDocuments> {
            override fun createFromParcel(source: Parcel): LicenceDocuments = LicenceDocuments(source)

            override fun newArray(size: Int): Array<LicenceDocuments?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads must follow the write order, or the two fields swap.
     */
    private constructor(source: Parcel) : this(/*licence =*/ source.readString(),
            /*caWebView =*/ source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(licence)
        out.writeString(caWebView)
    }
}
