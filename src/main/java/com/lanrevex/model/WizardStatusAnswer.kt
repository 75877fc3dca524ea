package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import vn.c_2

data class WizardStatusAnswer(
    @c_2("isVerified") val isVerified: Boolean,
    @c_2("isPending") val isPending: Boolean,
    @c_2("isRejected") val isRejected: Boolean,
    @c_2("isRegistrationWizardInProgress")
    val isRegistrationWizardInProgress: Boolean,
    @c_2("wizardStep") val wizardStep: Int,
    @c_2("rejectReason") val rejectReason: String?,
    @c_2("pendingTimeMessage") val pendingTimeMessage: String
) : Serializable, Parcelable {

    class Creator : Parcelable.Creator<WizardStatusAnswer> {
        override fun createFromParcel(parcel: Parcel): WizardStatusAnswer {
            // Fields are read in exactly the order writeToParcel writes them. Swapping any two on
            // either side shifts every later value.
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
        // Booleans travel as ints, 1 for true and 0 for false. The reader treats any non-zero
        // value as true.
        parcel.writeInt(if (isVerified) 1 else 0)
        parcel.writeInt(if (isPending) 1 else 0)
        parcel.writeInt(if (isRejected) 1 else 0)
        parcel.writeInt(if (isRegistrationWizardInProgress) 1 else 0)
        parcel.writeInt(wizardStep)
        parcel.writeString(rejectReason)
        // pendingTimeMessage is non-null, so the reader asserts it with !!. rejectReason may be
        // null and is read as is.
        parcel.writeString(pendingTimeMessage)
    }

    override fun describeContents() = 0
}
