/*
 * Carries a single option, isNumber, through Gson and through a Parcel. It also defines the named
 * keys for the entries of a form field's options map. The nullable Boolean is written as a
 * presence flag followed by the value as an int. So true writes 1, 1 and null writes only 0.
 */
package com.lanrevex.model.deposits

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FieldOption(
    @SerializedName("isNumber") val isNumber: Boolean? = null
): Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if( isNumber != null ) {
            parcel.writeInt(1)
            parcel.writeInt(if(isNumber) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * The name of one option in a form field's options map.
     */
    class Key(val option: String)

    companion object CREATOR : Parcelable.Creator<FieldOption> {
        /**
         * These keys sit on the companion, so callers use them as FieldOption.VALUE and so on.
         * Each one wraps the option's name.
         */
        val VALUE = Key("value")
        val VALUES = Key("values")
        val NOTICE = Key("notice")
        val HELP = Key("help")
        val READONLY = Key("readOnly")
        val MAX_LENGTH = Key("maxLength")
        val IS_NUMBER = Key("isNumber")
        val PHONE = Key("phone")

        override fun createFromParcel(parcel: Parcel): FieldOption = FieldOption(
            if( parcel.readInt() != 0 ) {
                // Any nonzero value reads back as true, so the 1 written for true becomes true
                // again.
                parcel.readInt() != 0
            } else {
                null
            }
        )

        override fun newArray(size: Int): Array<FieldOption?> = arrayOfNulls(size)
    }
}
