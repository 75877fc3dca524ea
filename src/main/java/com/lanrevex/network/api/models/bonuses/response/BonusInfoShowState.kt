/*
 * Gson maps the strings show_needed, shown and not_requested to these constants; any other string
 * reads as null.
 */
package com.lanrevex.network.api.models.bonuses.response

import com.google.gson.annotations.SerializedName

enum class BonusInfoShowState {
    @SerializedName("show_needed") SHOW_NEEDED,
    @SerializedName("shown") SHOWN,
    @SerializedName("not_requested") NOT_REQUESTED
}
