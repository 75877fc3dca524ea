package com.lanrevex.network.api.models.user_status

/**
 * The statuses table is asked for in this locale; it travels as the language header.
 */
data class UserStatusesRequest(
    val locale: String,
)
