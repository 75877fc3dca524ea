/*
 * Holds a bonus the user has taken, as Gson reads it. Status maps from upper-case wire strings
 * through the SerializedName on each constant, and it defaults to Active.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * A bonus the user has taken: its progress in lots while active, then completed or canceled.
 */
data class CurrentBonusesListItem(
    @SerializedName("bonusId") val bonusId: Long? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("sourceLink") val sourceLink: String? = null,
    @SerializedName("accountNumber") val accountNumber: Long? = null,
    @SerializedName("convertedDate") val convertedDate: String? = null,
    @SerializedName("status") val status: Status = Status.Active,
    @SerializedName("percentCompleted") val percentCompleted: Double? = null,
    @SerializedName("lotsToComplete") val lotsToComplete: Double? = null
) {
    /**
     * value holds the same text as each constant's wire name, so code outside Gson can use the
     * string.
     */
    enum class Status(val value: String) {
        @SerializedName("ACTIVE") Active("ACTIVE"),
        @SerializedName("COMPLETED") Completed("COMPLETED"),
        @SerializedName("CANCELED") Canceled("CANCELED")
    }
}
