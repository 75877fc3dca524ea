/*
 * Declares the suspend verification calls: a document upload built from maps of fields and image
 * Uris, document settings, and resending the verification email.
 */
package com.lanrevex.data.network.api.helper

import android.net.Uri
import com.lanrevex.model.DocumentSettings
import okhttp3.ResponseBody
import app.progress.ProgressListener
import java.util.HashMap

interface VerificationBaseApiHelper {

    /**
     * The null default is fixed by the interface, because Kotlin does not let overriders redeclare
     * a default value.
     */
    suspend fun verificationDoUpload(
        docMap: HashMap<String, String>,
        imageMap: HashMap<String, Uri>,
        progressListener: ProgressListener? = null
    ): Result<ResponseBody>

    suspend fun getDocumentSettings(): Result<DocumentSettings>

    suspend fun resendEmailVerification(email: String): Result<ResponseBody>

}
