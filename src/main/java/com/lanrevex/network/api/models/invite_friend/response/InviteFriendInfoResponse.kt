package com.lanrevex.network.api.models.invite_friend.response

import vn.c_2

/**
 * Two responses with the same offerType compare equal, since this is a data class.
 */
data class InviteFriendInfoResponse(
    @c_2("offerType")
    val offerType: Int
)
