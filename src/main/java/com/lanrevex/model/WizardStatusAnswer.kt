/*
 * Holds a verification and registration-wizard status decoded with Gson by its SerializedName
 * keys, and lets it travel through an Android Parcel. writeToParcel writes the four flags as ints,
 * then wizardStep, then the two strings, and Creator.createFromParcel reads them back in exactly
 * that order. The two methods must change together, because adding or reordering one field shifts
 * every later read.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class WizardStatusAnswer(
    @SerializedName("isVerified") val isVerified: Boolean,
    @SerializedName("isPending") val isPending: Boolean,
    @SerializedName("isRejected") val isRejected: Boolean,
    @SerializedName("isRegistrationWizardInProgress")
    val isRegistrationWizardInProgress: Boolean,
    @SerializedName("wizardStep") val wizardStep: Int,
    @SerializedName("rejectReason") val rejectReason: String?,
    @SerializedName("pendingTimeMessage") val pendingTimeMessage: String
) : Serializable, Parcelable {

    class Creator : Parcelable.Creator<WizardStatusAnswer> {
        override fun createFromParcel(parcel: Parcel): WizardStatusAnswer {
            // Any nonzero int becomes true, so a written 1 reads back as true and 0 as false; the
            // final string is forced non-null with !! to fit the non-nullable pendingTimeMessage.
            return WizardStatusAnswer(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WizardStatusAnswer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WizardStatusAnswer> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Boolean is stored as the int 1 or 0, which is what the readInt() != 0 checks in
        // createFromParcel expect.
        parcel.writeInt(if (isVerified) 1 else 0)
        parcel.writeInt(if (isPending) 1 else 0)
        parcel.writeInt(if (isRejected) 1 else 0)
        parcel.writeInt(if (isRegistrationWizardInProgress) 1 else 0)
        parcel.writeInt(wizardStep)
        // rejectReason may be null, and writeString stores that null so readString returns it
        // unchanged.
        parcel.writeString(rejectReason)
        parcel.writeString(pendingTimeMessage)
    }

    override fun describeContents() = 0
}
