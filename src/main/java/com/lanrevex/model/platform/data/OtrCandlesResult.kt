package com.lanrevex.model.platform.data

import vn.c_2

/**
 * The list is non-null; the mapper keeps its order and maps an empty list to an empty list.
 */
data class OtrCandlesResult(
        @c_2("candles")
        val candles: List<OtrCandle>
)
