/*
 * Mirrors the response's JSON nesting, so the events are read from result.items, and either level
 * may be null.
 */
package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName

/**
 * One page of education events.
 */
data class WebinarEvent(
    @SerializedName("result") val result: Result? = null
) {
    /**
     * The object under the result key; items stays null when that key is absent.
     */
    data class Result(
        @SerializedName("items") val items: List<Item>? = null
    )
}
