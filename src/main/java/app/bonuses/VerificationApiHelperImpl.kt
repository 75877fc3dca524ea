/*
 * Wraps the verification API calls in Result values. Each public method builds headers from the
 * session store's locale and name and calls BaseApi. Any exception except cancellation becomes a
 * failure. Uploads go through uploadMultipart, which builds the form, wraps it in
 * ProgressRequestBody for progress callbacks and passes it to the given lambda.
 */
package app.bonuses

import android.net.Uri
import com.lanrevex.data.network.api.BaseApi
import com.lanrevex.data.network.api.helper.VerificationBaseApiHelper
import com.lanrevex.model.DocumentSettings
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.internal.EMPTY_REQUEST
import app.progress.ProgressListener
import app.progress.ProgressRequestBody
import app.core.SessionStore
import app.util2.FileUtils
import java.net.URLEncoder
import java.util.concurrent.CancellationException

class VerificationApiHelperImpl(
    private val api: BaseApi,
    private val preferences: SessionStore
) : VerificationBaseApiHelper {

    override suspend fun resendEmailVerification(email: String): Result<ResponseBody> {
        return try {
            // Only the language header is sent here, with no token.
            val headers = hashMapOf("x-api-language" to preferences.locale)
            val params = hashMapOf("email" to email)
            Result.success(api.resendEmailVerification(headers, params))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getDocumentSettings(): Result<DocumentSettings> {
        return try {
            val headers = hashMapOf(
                "x-api-language" to preferences.locale,
                "x-api-token" to preferences.name
            )
            Result.success(api.getDocumentSettings(headers))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun verificationDoUpload(
        docMap: HashMap<String, String>,
        imageMap: HashMap<String, Uri>,
        progressListener: ProgressListener?
    ): Result<ResponseBody> {
        return try {
            Result.success(
                uploadMultipart(docMap, imageMap, progressListener) { headers, body ->
                    api.verificationDoUpload(headers, body)
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // Builds a multipart form from the document types and image files, then hands
    // the auth headers and the body to the given call. The body stays empty unless
    // both maps have entries.
    private suspend fun <T> uploadMultipart(
        docMap: HashMap<String, String>,
        imageMap: HashMap<String, Uri>,
        progressListener: ProgressListener?,
        functionBuilder: suspend (HashMap<String, String>, RequestBody) -> T
    ): T {
        val type = MultipartBody.FORM
        val builder = MultipartBody.Builder()
        builder.setType(type)

        for ((key, value) in docMap) {
            // Each document entry becomes a bracketed field; for example, key "front" gives the
            // field name "document_type[front]".
            builder.addFormDataPart("document_type[$key]", value)
        }
        for ((key, uri) in imageMap) {
            val documentFile = with(FileUtils) { uri.toDocumentFile() } ?: continue
            // Falls back to the map key when the file has no name.
            val fileName = documentFile.name ?: key
            // The filename is URL-encoded as UTF-8, so "my id.jpg" becomes "my+id.jpg".
            builder.addFormDataPart(
                key, URLEncoder.encode(fileName, "utf-8"), ImageUploadBody(documentFile, uri)
            )
        }

        // This checks the input maps, not the parts actually added. If every image is skipped, a
        // form with only document_type fields is still sent.
        val requestBody: RequestBody = if (docMap.isNotEmpty() && imageMap.isNotEmpty()) {
            ProgressRequestBody(builder.build(), progressListener)
        } else {
            EMPTY_REQUEST
        }

        val headers = hashMapOf(
            "x-api-language" to preferences.locale,
            "x-api-token" to preferences.name
        )
        // Whatever the lambda returns is passed back unchanged. Its exceptions reach the caller's
        // try block.
        return functionBuilder(headers, requestBody)
    }
}
