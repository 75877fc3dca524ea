/*
 * Campaign targeting kinds; Gson reads JSON "trigger" as TRIGGER.
 */
package io.aldemex.sdk.api.network.entities

import com.google.gson.annotations.SerializedName

enum class TargetingType {
    @SerializedName("trigger")
    TRIGGER
}
