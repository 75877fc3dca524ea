package com.lanrevex.network.api.models.otr.response

import vn.c_2

/**
 * Data class equality compares token and each element of urls.
 */
data class OtrAuthAnswer(
    @field:c_2("token")
    val token: String,
    @field:c_2("urls")
    val urls: List<String>
)
