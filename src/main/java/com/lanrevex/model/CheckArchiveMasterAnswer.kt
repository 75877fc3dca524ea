package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * Whether a master account can be archived, and how many copiers follow it (sent as a string).
 */
data class CheckArchiveMasterAnswer(
    @SerializedName("canArchive") val canArchive: Boolean = false,
    @SerializedName("copiersCount") val copiersCount: String? = null
)
