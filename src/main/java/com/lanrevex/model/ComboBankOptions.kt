package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A combined bank method's two ways to pay: through a local bank (from the minimum amount on, a
 * decimal string) or instantly, with instructions by transfer type id.
 */
data class ComboBankOptions(
    @SerializedName("localBankPayment") val localBankPayment: LocalBankPayment? = null,
    @SerializedName("instantInstructions") val instantInstructions: HashMap<String, DepositCheckoutInstruction>? = null,
    @SerializedName("minAmountForLocalBank") val minAmountForLocalBank: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    /** Each nullable part goes after a 1/0 presence flag; the map writes its size, then key and serialized value pairs. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (localBankPayment == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            localBankPayment.writeToParcel(parcel, flags)
        }
        if (instantInstructions == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(instantInstructions.size)
            instantInstructions.forEach {
                parcel.writeString(it.key)
                parcel.writeSerializable(it.value)
            }
        }
        parcel.writeString(minAmountForLocalBank)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComboBankOptions> = object : Parcelable.Creator<ComboBankOptions> {
            override fun createFromParcel(parcel: Parcel): ComboBankOptions {
                val localBankPayment = if (parcel.readInt() == 0) null else LocalBankPayment.createFromParcel(parcel)
                val instantInstructions = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    HashMap<String, DepositCheckoutInstruction>(size).apply {
                        repeat(size) { put(parcel.readString()!!, parcel.readSerializable() as DepositCheckoutInstruction) }
                    }
                }
                return ComboBankOptions(localBankPayment, instantInstructions, parcel.readString())
            }

            override fun newArray(size: Int): Array<ComboBankOptions?> = arrayOfNulls(size)
        }
    }
}
