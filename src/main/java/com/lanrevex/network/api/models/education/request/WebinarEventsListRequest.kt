package com.lanrevex.network.api.models.education.request

import com.google.gson.annotations.SerializedName

/**
 * One page of the education events matching the filter; page is the offset of its first item.
 */
data class WebinarEventsListRequest(
    @SerializedName("filter") val filter: Filter = Filter(),
    @SerializedName("page") val page: Int = 0,
    @SerializedName("pageSize") val pageSize: Int = 20
)
