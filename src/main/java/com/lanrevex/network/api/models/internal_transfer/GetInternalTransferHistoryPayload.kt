package com.lanrevex.network.api.models.internal_transfer

import vn.c_2

/**
 * The status, period and address filters may be null, but limit and offset must always be given.
 */
data class GetInternalTransferHistoryPayload(
    @c_2("status")
    val status: String?,
    @c_2("period")
    val period: String?,
    @c_2("fromAddress")
    val fromAddress: String?,
    @c_2("toAddress")
    val toAddress: String?,
    @c_2("limit")
    val limit: Int,
    @c_2("offset")
    val offset: Int
)
