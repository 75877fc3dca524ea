/*
 * Holds bank payment instructions that Gson fills and that go into a Parcel through hand-written
 * code. Instruction is only Serializable, so writeToParcel breaks each one into a title and a
 * string list after a count, and createFromParcel rebuilds them in the same order. A new field
 * must be written and read at the same position on both sides.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * How to pay through a bank: an optional header and screenshot, and instruction blocks, each a
 * title with its steps.
 */
data class ComboBankInstructions(
    @SerializedName("header") val header: String? = null,
    @SerializedName("mobileScreenshot") val mobileScreenshot: String? = null,
    @SerializedName("instructions") val instructions: List<Instruction> = emptyList()
) : Serializable, Parcelable {

    /**
     * A title with its steps. Only the outer class is written to a Parcel, so this type needs no
     * Parcel code.
     */
    data class Instruction(
        @SerializedName("title") val title: String? = null,
        @SerializedName("steps") val steps: List<String> = emptyList()
    ) : Serializable

    override fun describeContents(): Int = 0

    /** The instruction count comes first, then each title and its steps, in the reader's order. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(mobileScreenshot)
        // The count tells the reader how many title and steps pairs follow. An empty list writes 0
        // and reads back as empty.
        parcel.writeInt(instructions.size)
        instructions.forEach {
            parcel.writeString(it.title)
            parcel.writeStringList(it.steps)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComboBankInstructions> = object : Parcelable.Creator<ComboBankInstructions> {
            override fun createFromParcel(parcel: Parcel): ComboBankInstructions {
                val header = parcel.readString()
                val mobileScreenshot = parcel.readString()
                val instructions = List(parcel.readInt()) {
                    // A null steps list reads back as null and becomes empty here, because steps
                    // is non-null.
                    Instruction(parcel.readString(), parcel.createStringArrayList().orEmpty())
                }
                return ComboBankInstructions(header, mobileScreenshot, instructions)
            }

            override fun newArray(size: Int): Array<ComboBankInstructions?> = arrayOfNulls(size)
        }
    }
}
