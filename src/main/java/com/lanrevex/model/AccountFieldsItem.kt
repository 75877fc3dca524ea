package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One labelled field of a payment account's details; rows holds its lines of text.
 */
data class AccountFieldsItem(
    @SerializedName("label") val label: String? = null,
    @SerializedName("rows") val rows: List<String>? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    /** writeString and writeStringList carry null themselves, so no presence flags are needed. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeStringList(rows)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountFieldsItem> = object : Parcelable.Creator<AccountFieldsItem> {
            override fun createFromParcel(parcel: Parcel): AccountFieldsItem =
                AccountFieldsItem(parcel.readString(), parcel.createStringArrayList())

            override fun newArray(size: Int): Array<AccountFieldsItem?> = arrayOfNulls(size)
        }
    }
}
