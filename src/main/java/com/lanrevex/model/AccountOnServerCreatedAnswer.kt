/*
 * Carries the server's reply to an account creation request, maps the raw state code to a status
 * and passes through Android Parcels.
 */
package com.lanrevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanrevex.network.api.models.trading_account.AccountCreationStatus

data class AccountOnServerCreatedAnswer(
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("accountCreatingState")
    val creationStatusCode: Int
) : Parcelable {

    /**
     * Computed on each read from the stored code, so only the integer is parcelled or
     * deserialized.
     */
    val creationStatus: AccountCreationStatus
        get() = AccountCreationStatus.fromCode(creationStatusCode)

    fun isCreatedOnTradingServer() = creationStatus == AccountCreationStatus.CREATED_ON_SERVER

    /**
     * Writes the password, then the code; createFromParcel reads them in this same order, so both
     * must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(password)
        out.writeInt(creationStatusCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountOnServerCreatedAnswer> {
        override fun createFromParcel(parcel: Parcel): AccountOnServerCreatedAnswer {
            return AccountOnServerCreatedAnswer(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<AccountOnServerCreatedAnswer?> {
            return arrayOfNulls(size)
        }
    }

}
