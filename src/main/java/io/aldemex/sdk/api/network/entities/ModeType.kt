/*
 * Field modes, read by Gson from the JSON strings single and multi.
 */
package io.aldemex.sdk.api.network.entities

import com.google.gson.annotations.SerializedName

enum class ModeType {
    @SerializedName("single")
    SINGLE,

    @SerializedName("multi")
    MULTI
}
