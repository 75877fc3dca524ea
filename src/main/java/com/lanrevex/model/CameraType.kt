package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * The camera a document photo is taken with: the front one for selfies.
 */
enum class CameraType {
    @SerializedName("front") FRONT,
    @SerializedName("back") BACK
}
