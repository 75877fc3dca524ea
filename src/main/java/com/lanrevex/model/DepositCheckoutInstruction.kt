package com.lanrevex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * How to complete a deposit: slides, an optional video, and whether the user must see them before
 * depositing.
 */
data class DepositCheckoutInstruction(
    @SerializedName("slides") val slides: ArrayList<DepositCheckoutInstructionSlide>? = null,
    @SerializedName("video") val video: Video? = null,
    @SerializedName("forceInstructionBeforeDeposit") val forceInstructionBeforeDeposit: Boolean = false
) : Serializable {
    data class Video(
        @SerializedName("url") val url: String? = null
    ) : Serializable
}
