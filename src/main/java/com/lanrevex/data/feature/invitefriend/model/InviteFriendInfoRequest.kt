package com.lanrevex.data.feature.invitefriend.model

import vn.c_2

/**
 * Unlike the response models, "data" has no default and must always be supplied.
 */
data class InviteFriendInfoRequest(
    @c_2("data") val data: String
)
