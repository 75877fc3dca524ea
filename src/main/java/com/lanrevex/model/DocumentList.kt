package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * A verification step (proof of identity, of address...): the documents that can serve for it,
 * the camera its photos use and whether it is approved already.
 */
data class DocumentList(
    @SerializedName("type") val type: String = "",
    @SerializedName("documentsTitle") val documentsTitle: String? = null,
    @SerializedName("documents") val documents: List<Document> = emptyList(),
    @SerializedName("cameraType") val cameraType: CameraType? = null,
    @SerializedName("isApproved") val isApproved: Boolean = false
)
