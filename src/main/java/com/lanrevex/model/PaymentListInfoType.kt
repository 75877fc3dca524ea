package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * NOTICE asks the user to act through its button; IN_PROGRESS says the request is being handled.
 */
enum class PaymentListInfoType {
    @SerializedName("notice") NOTICE,
    @SerializedName("in_progress") IN_PROGRESS
}
