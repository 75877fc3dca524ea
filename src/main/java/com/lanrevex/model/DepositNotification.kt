/*
 * Represents a deposit notice with a type, main text and optional extras, and can be read from
 * JSON or passed through a Parcel or Java serialization. writeToParcel and createFromParcel must
 * keep the same field order: type name, main text, additional text, a presence flag with an
 * optional transfer type, then the icon name.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

data class DepositNotification(
        @field:JsonName("type") val type: NotificationType,
        @field:JsonName("mainText") val mainText: String,
        @field:JsonName("additionalText") val additionalText: String? = null,
        @field:JsonName("transferType") val transferType: Int? = null,
        @field:JsonName("icon") val iconName: String? = null
) : Parcelable, Serializable {
    class Creator : Parcelable.Creator<DepositNotification> {
        override fun createFromParcel(parcel: Parcel): DepositNotification {
            return DepositNotification(
                    NotificationType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<DepositNotification?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DepositNotification> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(mainText)
        parcel.writeString(additionalText)
        transferType?.let { type ->
            parcel.writeInt(1)
            parcel.writeInt(type)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeString(iconName)
    }
}
