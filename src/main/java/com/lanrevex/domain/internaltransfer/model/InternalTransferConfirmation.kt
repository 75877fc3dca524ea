/*
 * Pairs an auto-approve flag with a message for a transfer confirmation.
 */
package com.lanrevex.domain.internaltransfer.model

class InternalTransferConfirmation(
    val autoApprove: Boolean,
    val message: String,
)
