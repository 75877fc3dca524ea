package com.lanrevex.data.feature.campaing.model

import json.JsonKey

/**
 * Balance is kept as text, so callers must parse it before doing any arithmetic.
 */
data class UserLotsCountResponse(

    @JsonKey("balance")
    val balance: String
)
