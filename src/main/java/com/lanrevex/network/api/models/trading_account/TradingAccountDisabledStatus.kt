/*
 * Maps integer codes to account disabled states and reports which states count as disabled.
 */
package com.lanrevex.network.api.models.trading_account

/**
 * Trading account disabled status
 */
enum class TradingAccountDisabledStatus(val code: Int) {
    NONE(0),
    FROZEN(1),
    BANK_CARD_REJECTED(2),
    CLOSED(3),
    INACTIVE(4)
    ;

    companion object {
        private val mappings = entries.associateBy(TradingAccountDisabledStatus::code)

        /**
         * Throws NoSuchElementException for codes outside 0 to 4.
         */
        fun from(code: Int): TradingAccountDisabledStatus = mappings.getValue(code)
    }

    /**
     * NONE and INACTIVE return false.
     */
    fun isDisabled(): Boolean {
        return this == BANK_CARD_REJECTED || this == CLOSED || this == FROZEN
    }
}
