package com.lanrevex.network.api.models.auth.response.auth_result

import com.google.gson.annotations.SerializedName

/**
 * userId is a String here, while ValidateDeviceInfoResult holds userId as an Int.
 */
class AuthResponse(

    @SerializedName("token")
    var token: String,

    @SerializedName("typeAuth")
    var typeAuth: String,

    @SerializedName("userId")
    var userId: String

) : IAuthResponse
