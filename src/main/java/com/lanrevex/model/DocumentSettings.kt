package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * The user's verification steps by type, in the server's order, and the verification state. Each
 * file of each document gets a request code for the picker that attaches it.
 */
data class DocumentSettings(
    @SerializedName("documentSettings") val documentSettings: LinkedHashMap<String, DocumentList>? = null,
    @SerializedName("isPending") val isPending: Boolean = false,
    @SerializedName("pendingTimeMessage") val pendingTimeMessage: String? = null,
    @SerializedName("showRejectedInstructions") val showRejectedInstructions: Boolean = false,
    @SerializedName("rejectedMessage") val rejectedMessage: String? = null
) {
    @Transient
    private var requestCodes: Map<String, Int> = emptyMap()

    /** Numbers the files in order, from FIRST_REQUEST_CODE, by file name. */
    fun generateRequestCodesForFiles() {
        val names = documentSettings?.values.orEmpty()
            .flatMap { it.documents }
            .flatMap { it.files }
            .map { it.name }
            .distinct()
        requestCodes = names.withIndex().associate { (index, name) -> name to FIRST_REQUEST_CODE + index }
    }

    fun getRequestCodeForFileDoc(fileDoc: FileDoc): Int? = requestCodes[fileDoc.name]

    fun getFileDocNameByRequestCode(requestCode: Int): String? =
        requestCodes.entries.firstOrNull { it.value == requestCode }?.key

    fun getDocumentByFileDocName(fileDocName: String): Document? =
        documentSettings?.values.orEmpty()
            .flatMap { it.documents }
            .firstOrNull { document -> document.files.any { it.name == fileDocName } }

    fun getDocumentListByFileDocName(fileDocName: String): DocumentList? =
        documentSettings?.values?.firstOrNull { list ->
            list.documents.any { document -> document.files.any { it.name == fileDocName } }
        }

    private companion object {
        const val FIRST_REQUEST_CODE = 1000
    }
}
