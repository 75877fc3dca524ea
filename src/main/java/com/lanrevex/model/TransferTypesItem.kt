/*
 * One transfer type option, read from JSON by Gson and passed around as a Parcelable. The JSON
 * "value" field becomes id, which is compared with the companion codes. label has no
 * SerializedName, so Gson reads it from the "label" key. It is exposed only through getLabel,
 * which strips break tags; toString returns the same cleaned text.
 */
package com.lanrevex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferTypesItem(
    @SerializedName("needSendersBank")
    val needSendersBank: Boolean? = null,

    @SerializedName("value")
    val id: Int? = null,

    @SerializedName("maxAvailableAmounts")
    val maxAvailableAmounts: List<InstantAvailableAmount>? = null,

    @SerializedName("decoration")
    val decoration: TransferTypeDecoration = TransferTypeDecoration(),

    private val label: String = ""
) : Parcelable {

    fun getLabel(): String {
        // Removes "<br>" and "<br />" along with one preceding whitespace character: "Bank <br
        // />card" becomes "Bankcard". A "<br/>" with no space before the slash is not matched.
        return label.replace("\\s?<br(\\s/)?>".toRegex(), "")
    }

    fun isInstant(): Boolean {
        // A null id is never instant.
        return id == TRANSFER_TYPE_INSTANT
    }

    override fun toString(): String {
        return getLabel()
    }

    companion object {
        /**
         * The codes are not sequential; of these, only TRANSFER_TYPE_INSTANT is used in this
         * class.
         */
        const val TRANSFER_TYPE_ONLINE: Int = 1
        const val TRANSFER_TYPE_ATM: Int = 2
        const val TRANSFER_TYPE_CASH: Int = 3
        const val TRANSFER_TYPE_INSTANT: Int = 401
        const val TRANSFER_TYPE_INDIA_NETBANKING: Int = 501
        const val TRANSFER_TYPE_IMPS_NEFT_RTGS: Int = 105
        const val TRANSFER_TYPE_UPI: Int = 104
    }
}
