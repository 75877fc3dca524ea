package com.lanrevex.data.feature.campaing.model

import java.util.ArrayList
import json.JsonName

/**
 * Holds the Prize entries read from the "prizes" array.
 */
data class PrizesResponse(
        @JsonName("prizes")
        val prizes:ArrayList<Prize>,
)
