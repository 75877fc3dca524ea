package com.lanrevex.network.api.models.offer

import java.io.Serializable
import vn.c_2

/**
 * Both counts default to zero, so total can be zero.
 */
data class Progress(
    @field:c_2("current") val current: Int = 0,
    @field:c_2("total") val total: Int = 0,
) : Serializable
