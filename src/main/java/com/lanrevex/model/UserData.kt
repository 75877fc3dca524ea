/*
 * Hands the notification flag between Android components through a hand-written Parcelable, and
 * also as Serializable.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * What a payment method knows about the user: whether a payment-proof notification is to be shown.
 */
data class UserData(
    @SerializedName("needShowNotification") val needShowNotification: Boolean = false
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The one field goes out as a single int, 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (needShowNotification) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserData> = object : Parcelable.Creator<UserData> {
            // Any nonzero int reads back as true.
            override fun createFromParcel(parcel: Parcel): UserData = UserData(parcel.readInt() != 0)

            override fun newArray(size: Int): Array<UserData?> = arrayOfNulls(size)
        }
    }
}
