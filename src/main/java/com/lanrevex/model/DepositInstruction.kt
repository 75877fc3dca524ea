/*
 * Carries deposit instruction steps and a title read from JSON, and can be passed between Android
 * components as a Parcelable. Only the step list is written to and read from the Parcel.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonName

data class DepositInstruction(val steps: List<String>) : Parcelable {
    // Set only by deserialization; line breaks are stripped on read
    @field:JsonName("title")
    var title: String? = null
        get() = field?.replace("\\s?<br(\\s/)?>".toRegex(), "")
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(steps)
    }

    class Creator : Parcelable.Creator<DepositInstruction> {
        /**
         * The title is not in the Parcel, so a rebuilt copy always has a null title.
         */
        override fun createFromParcel(parcel: Parcel): DepositInstruction {
            return DepositInstruction(
                    steps = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<DepositInstruction?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DepositInstruction> = Creator()
    }
}
