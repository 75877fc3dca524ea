/*
 * Gson request body carrying one string, sent under the JSON key "data".
 */
package com.lanrevex.data.feature.invitefriend.model

import com.google.gson.annotations.SerializedName

data class InviteFriendInfoRequest(
    @SerializedName("data") val data: String
)
