/*
 * Gson model describing an account by platform, server, shard and login; every field is nullable
 * and null by default.
 */
package com.lanrevex.network.api.models.bonuses.response

import com.google.gson.annotations.SerializedName

data class Account(

    @SerializedName("platform")
    var platform: String? = null,

    @SerializedName("server")
    var server: String? = null,

    @SerializedName("shard")
    var shard: Int? = null,

    @SerializedName("login")
    var login: Long? = null

)
