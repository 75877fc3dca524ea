/*
 * Gson response wrapper whose "tests" JSON object maps to ABGroups.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName

class ABGroupsResponse(
    @SerializedName("tests")
    val groups: ABGroups
)
