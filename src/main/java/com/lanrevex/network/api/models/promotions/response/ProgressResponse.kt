/*
 * Wraps the user's trade progress in one campaign, which may be null.
 */
package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

data class ProgressResponse(
    @field:SerializedName("progress") val progress: TradeProgress? = null,
)
