package com.lanrevex.network.api.models.trading_account

/**
 * The state of a contest round, as an account's contestRoundStatus carries it.
 */
enum class ContestStatus(val status: String) {
    Active("active"),
    NotYetStarted("not_yet_started"),
    Finished("finished")
}
