/*
 * Gson-mapped validation result holding the CancelBonusResponse entries sent under the
 * bonusesForCancel key.
 */
package com.lanrevex.network.api.models.internal_transfer.response

import com.google.gson.annotations.SerializedName as JsonName

data class ValidateInternalTransferResponse(
    @JsonName("bonusesForCancel")
    val bonusesForCancel: List<CancelBonusResponse>
)
