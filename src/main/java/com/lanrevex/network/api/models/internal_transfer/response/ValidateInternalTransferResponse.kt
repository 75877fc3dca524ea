package com.lanrevex.network.api.models.internal_transfer.response

import json.JsonName

/**
 * The list type is non-null, so it may be empty but never null.
 */
data class ValidateInternalTransferResponse(
    @JsonName("bonusesForCancel")
    val bonusesForCancel: List<CancelBonusResponse>
)
