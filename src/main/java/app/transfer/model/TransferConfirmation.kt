/*
 * Carries the data of a transfer awaiting confirmation: the sent and converted amounts with their
 * currencies, the source and destination labels and addresses, and a PIN code. It passes between
 * Android components as a Parcelable, written field by field and read back by its creator in the
 * same order. Equality and hashing cover every field.
 */
package app.transfer.model

import android.os.Parcel
import android.os.Parcelable

class TransferConfirmation(
    val transferAmount: Double,
    val transferCurrency: String,
    val conversedAmount: Double,
    val converseCurrency: String,
    val from: String,
    val to: String,
    val pinCode: String,
    val addressFrom: String,
    val addressTo: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferConfirmation) return false

        // Double.compareTo is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0.
        // This matches Double.hashCode below, so equal objects also have equal hashes.
        if (transferAmount.compareTo(other.transferAmount) != 0) return false
        if (transferCurrency != other.transferCurrency) return false
        if (conversedAmount.compareTo(other.conversedAmount) != 0) return false
        if (converseCurrency != other.converseCurrency) return false
        if (from != other.from) return false
        if (to != other.to) return false
        if (pinCode != other.pinCode) return false
        if (addressFrom != other.addressFrom) return false
        if (addressTo != other.addressTo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = transferAmount.hashCode()
        result = 31 * result + transferCurrency.hashCode()
        result = 31 * result + conversedAmount.hashCode()
        result = 31 * result + converseCurrency.hashCode()
        result = 31 * result + from.hashCode()
        result = 31 * result + to.hashCode()
        result = 31 * result + pinCode.hashCode()
        result = 31 * result + addressFrom.hashCode()
        result = 31 * result + addressTo.hashCode()
        return result
    }

    /**
     * The PIN code is printed as a fixed mask rather than its value, while every other field
     * appears as it is.
     */
    override fun toString(): String =
        "TransferConfirmation(" +
            "transferAmount=$transferAmount, " +
            "transferCurrency=$transferCurrency, " +
            "conversedAmount=$conversedAmount, " +
            "converseCurrency=$converseCurrency, " +
            "from=$from, " +
            "to=$to, " +
            "pinCode=****, " +
            "addressFrom=$addressFrom, " +
            "addressTo=$addressTo)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // This order is the read order in createFromParcel: two doubles and seven strings,
            // starting with amount then currency twice.
            writeDouble(transferAmount)
            writeString(transferCurrency)
            writeDouble(conversedAmount)
            writeString(converseCurrency)
            writeString(from)
            writeString(to)
            writeString(pinCode)
            writeString(addressFrom)
            writeString(addressTo)
        }
    }

    class TransferConfirmationCreator : Parcelable.Creator<TransferConfirmation> {
        override fun createFromParcel(source: Parcel): TransferConfirmation {
            return source.run {
                // Values are read positionally into the constructor, so reordering either this
                // list or writeToParcel assigns values to the wrong fields; any null string throws
                // at its !!.
                TransferConfirmation(
                    readDouble(),
                    readString()!!,
                    readDouble(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                )
            }
        }

        override fun newArray(size: Int): Array<TransferConfirmation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by name when it rebuilds the object from a
         * parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransferConfirmation> = TransferConfirmationCreator()
    }
}
