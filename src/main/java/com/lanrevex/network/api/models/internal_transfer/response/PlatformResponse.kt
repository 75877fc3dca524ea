/*
 * Gson-mapped platform descriptor with a name and two labels, Serializable so it can be passed
 * whole through Java serialization.
 */
package com.lanrevex.network.api.models.internal_transfer.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName as JsonName

data class PlatformResponse(
    @JsonName("name")
    val name: String,
    @JsonName("label")
    val label: String,
    @JsonName("shortLabel")
    val shortLabel: String
) : Serializable
