package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * A kind of document a user can verify with, within its list type: the files it needs, the file
 * types it accepts (extension to MIME type) and the conditions a photo must meet.
 */
data class Document(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("label") val label: String = "",
    @SerializedName("cardTitle") val cardTitle: String = "",
    @SerializedName("files") val files: List<FileDoc> = emptyList(),
    @SerializedName("uploadFileMimeTypeMap") val uploadFileMimeTypeMap: Map<String, String>? = null,
    @SerializedName("documentAcceptanceConditions") val documentAcceptanceConditions: ArrayList<String>? = null
)
