package com.lanrevex.network.api.models.trading_account

/**
 * The state of a contest account's round, by the status string the account carries.
 */
enum class ContestStatus(val status: String) {
    NotYetStarted("not_started"),
    Active("active"),
    Finished("finished")
}
