/*
 * Holds one flag, decoded by kotlinx.serialization, about deposit support.
 */
package com.lanrevex.network.api.models.deposit.response

import kotlinx.serialization.Serializable

@Serializable
data class IsSteppedDepositSupportedResponse(
    val isTelnoTraFlow: Boolean,
)
