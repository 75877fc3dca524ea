/*
 * Wraps a link key that Gson serializes under the JSON key linkKey.
 */
package com.lanrevex.network.api.models.auth.request

import com.google.gson.annotations.SerializedName

data class RegisterMailClickRequest(
    @field:SerializedName("linkKey")
    val linkKey: String
)
