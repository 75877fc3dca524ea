package com.lanrevex.model.platform.data

import vn.c_2

/**
 * position is an OtrPosition, which DealsDataToDomainMapper.map can turn into a DealsPlatform.
 */
data class OpenPositionResult(
        @field:c_2("position") val position: OtrPosition,
        @field:c_2("account_margin") val accountMargin: Long
)
