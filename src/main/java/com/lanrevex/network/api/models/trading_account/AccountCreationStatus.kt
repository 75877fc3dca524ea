/*
 * Enumerates account creation states, each tied to an integer code.
 */
package com.lanrevex.network.api.models.trading_account

/**
 * Account creation statuses
 */
enum class AccountCreationStatus(val code: Int) {
    VIRTUAL(1),
    NEED_TO_CREATE_ON_SERVER(10),
    CREATED_ON_SERVER(20);

    companion object {
        private val mappings = entries.associateBy(AccountCreationStatus::code)

        /**
         * Unknown codes, such as 5, throw NoSuchElementException rather than returning null.
         */
        fun fromCode(code: Int): AccountCreationStatus = mappings.getValue(code)
    }
}
