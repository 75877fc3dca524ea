/*
 * Declares one Retrofit GET for the invite-friend offer, resolved from the host root, with a fixed
 * JSON Content-Type header.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.invite_friend.response.InviteFriendInfoResponse

import retrofit2.http.GET
import retrofit2.http.Headers

interface InviteFriendApi {
    @Headers("Content-Type: application/json")
    @GET("/api/mobile/invite-friend/offer-info")
    fun getInviteFriendInfo(): InviteFriendInfoResponse
}
