/*
 * Holds the settings for the deposit result sheet and flattens them into a Parcel by hand, so they
 * can travel in fragment arguments. A Parcel is read by position, so writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order and with the same encoding.
 * Adding a field means changing both in step.
 */
package deposit.result

import android.os.Parcel
import android.os.Parcelable

data class DepositResultBottomSheetConfig(
    val depositRequestResult: ResultOutcome,
    val depositProcessingStatus: DepositResultStatus,
    var bodyTitle: String? = null, // custom title for the body
    var bodyText: String? = null, // custom body text
    val amountSent: Double? = null, //amount of money sent by user
    val currency: String? = null,
    val amountAdded: Double? = null, //amount of money added to user's account
    val currencyAdded: String? = null,
    val isFixedRate: Boolean = false,
    val showUpiInfo: Boolean = false,
    val requestId: String? = null,
    val isAccountExists: Boolean,
    val isIndiaCash: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums are written by name. Nullable doubles are written as a presence int, followed by the
     * value only when it is present. For example, amountSent = 250.0 writes 1 then 250.0, while
     * null writes just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(depositRequestResult.name)
        parcel.writeString(depositProcessingStatus.name)
        parcel.writeString(bodyTitle)
        parcel.writeString(bodyText)
        if (amountSent != null) {
            parcel.writeInt(1) // Indicate that the value is not null
            parcel.writeDouble(amountSent)
        } else {
            parcel.writeInt(0) // Indicate that the value is null
        }
        parcel.writeString(currency)
        if (amountAdded != null) {
            parcel.writeInt(1) // Indicate that the value is not null
            parcel.writeDouble(amountAdded)
        } else {
            parcel.writeInt(0) // Indicate that the value is null
        }
        parcel.writeString(currencyAdded)
        // Booleans are stored as the ints 1 or 0.
        parcel.writeInt(if (isFixedRate) 1 else 0)
        parcel.writeInt(if (showUpiInfo) 1 else 0)
        parcel.writeString(requestId)
        parcel.writeInt(if (isAccountExists) 1 else 0)
        parcel.writeInt(if (isIndiaCash) 1 else 0)
    }

    /**
     * The companion is named CREATOR so that it compiles to the static CREATOR field Android looks
     * up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<DepositResultBottomSheetConfig> {
        override fun createFromParcel(parcel: Parcel): DepositResultBottomSheetConfig {
            return DepositResultBottomSheetConfig(
                ResultOutcome.valueOf(parcel.readString()!!),
                DepositResultStatus.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DepositResultBottomSheetConfig?> {
            return arrayOfNulls(size)
        }
    }
}
