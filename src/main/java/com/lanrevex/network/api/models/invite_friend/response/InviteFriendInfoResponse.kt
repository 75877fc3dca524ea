/*
 * Holds the numeric offer type that Gson reads from the offerType JSON field.
 */
package com.lanrevex.network.api.models.invite_friend.response

import com.google.gson.annotations.SerializedName

data class InviteFriendInfoResponse(
    @SerializedName("offerType")
    val offerType: Int
)
