/*
 * Wraps one integer offer type in a data class compared by value.
 */
package com.lanrevex.domain.invitefriend.model

data class InviteFriendInfo(
    val offerType: Int,
)
