package com.lanrevex.network.api.models.education

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The webinars the user is registered for.
 */
data class Participation(
    @SerializedName("result") val result: List<Subscribes>? = null
) : Serializable
