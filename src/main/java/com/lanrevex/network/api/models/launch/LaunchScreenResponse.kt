/*
 * Carries a launch-screen availability flag that Gson maps from the isAvailable field.
 */
package com.lanrevex.network.api.models.launch

import com.google.gson.annotations.SerializedName

class LaunchScreenResponse(
    @SerializedName("isAvailable") val isAvailable: Boolean = false
)
