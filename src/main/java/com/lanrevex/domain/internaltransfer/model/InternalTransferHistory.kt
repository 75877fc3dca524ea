/*
 * Holds transfer transactions with a separate total count, which need not equal items.size, and
 * the filter categories offered for them; every type here is an immutable data class.
 */
package com.lanrevex.domain.internaltransfer.model

data class InternalTransferHistory(
    val items: List<Transaction>,
    val totalCount: Int,
    val availableFilters: List<FilterCategory>,
) {
    data class Transaction(
        val id: Long,
        val amountInCents: Long,
        val currency: Currency,
        val fromAccount: Account,
        val toAccount: Account,
        val isWait: Boolean,
        val isComplete: Boolean,
        val isRejected: Boolean,
        val isCancelled: Boolean,
        val created: Long,
        val processed: Long,
    ) {
        data class Account(
            val currency: Currency,
            val platformLogin: String?,
            val isWallet: Boolean,
            val isInviter: Boolean,
        )
    }

    data class FilterCategory(
        val name: String,
        val filters: List<Filter>,
    ) {
        data class Filter(
            val value: String,
            val name: String,
        )

        companion object {
            /**
             * These are known values for FilterCategory.name; because name is a plain String,
             * other values are not rejected.
             */
            const val NAME_TO_ADDRESS = "toAddress"
            const val NAME_FROM_ADDRESS = "fromAddress"
            const val NAME_STATUS = "status"
            const val NAME_PERIOD = "period"
        }
    }
}
