/*
 * Holds query values for transfer history: filters default to null, while limit and offset must be
 * given.
 */
package com.lanrevex.domain.internaltransfer.model

data class GetInternalTransferHistoryParams(
    val status: String? = null,
    val period: String? = null,
    val fromAddress: String? = null,
    val toAddress: String? = null,
    val limit: Int,
    val offset: Int,
)
