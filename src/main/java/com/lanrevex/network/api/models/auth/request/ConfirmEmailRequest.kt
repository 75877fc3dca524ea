/*
 * Wraps a token that Gson serializes under the JSON key code.
 */
package com.lanrevex.network.api.models.auth.request

import com.google.gson.annotations.SerializedName

data class ConfirmEmailRequest(
    @field:SerializedName("code")
    val tempToken: String
)
