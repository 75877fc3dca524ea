package com.lanrevex.network.api.models.user_status

/**
 * Asks for the status plans table in the given locale.
 */
data class UserStatusesRequest(
    val locale: String
)
