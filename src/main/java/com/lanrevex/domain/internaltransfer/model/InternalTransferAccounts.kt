/*
 * Groups the sender-side and receiver-side account lists with their rates.
 */
package com.lanrevex.domain.internaltransfer.model

data class InternalTransferAccounts(
    val senderAccounts: List<InternalTransferAccount>,
    val receiverAccounts: List<InternalTransferAccount>,
    val rates: List<Rate>,
)
