/*
 * Gson model for a device validation result; the JSON key firstName fills the name property.
 */
package com.lanrevex.network.api.models.auth.response

import com.google.gson.annotations.SerializedName

data class ValidateDeviceInfoResult(

    @SerializedName("userId")
    var userId: Int,

    @SerializedName("email")
    var email: String,

    @SerializedName("firstName")
    var name: String
){}
