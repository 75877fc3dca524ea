package com.lanrevex.model.platform.data

import vn.c_2

/**
 * Every field defaults to null, so any of them may be omitted.
 */
data class InstrumentGroupData(
        @field:c_2("description") val description: String? = null,
        @field:c_2("name") val name: String? = null,
        @field:c_2("type") val type: Int? = null
)
