package com.lanrevex.data.feature.campaing.model

import json.JsonName

/**
 * Page size and start position, read from "limit" and "offset".
 */
data class Paging(
    @JsonName("limit")
    val limit: Int,
    @JsonName("offset")
    val offset: Int
)
