package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * One file a document needs (a side of an ID, for example), by its unique name.
 */
data class FileDoc(
    @SerializedName("name") val name: String = "",
    @SerializedName("label") val label: String? = null
)
