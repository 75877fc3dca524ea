package com.lanrevex.network.api.models.checklist

/**
 * Enum representing the navigation options available in the checklist.
 *
 * @property value The value of the navigation option, matched against a task's type.
 */
enum class ChecklistNavigation(val value: String) {
    /**
     * Values are compared to task types by exact, case-sensitive equality, so spellings must match
     * the payload.
     */
    REGISTRATION("registration"),
    CREATE_REAL_ACCOUNT("create_real_account"),
    VERIFY_ACCOUNT("verify_account"),
    DEPOSIT("deposit"),
    LEARN_TRADING_BASICS("learn_trading_basics"),
    START_TRADING("start_trading")
}
