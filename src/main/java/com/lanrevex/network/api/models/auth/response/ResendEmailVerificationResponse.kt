/*
 * Gson model holding the timer value returned when email verification is resent.
 */
package com.lanrevex.network.api.models.auth.response

import com.google.gson.annotations.SerializedName

class ResendEmailVerificationResponse(
    @SerializedName("timer") val timer: Int
)
