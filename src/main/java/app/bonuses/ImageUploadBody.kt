/*
 * Sends an image chosen through a document provider as an OkHttp request body. Its size and media
 * type come from the DocumentFile, and the bytes are read again from the content URI on each
 * writeTo call.
 */
package app.bonuses

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.lanrevex.App
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ImageUploadBody(private val file: DocumentFile, private val uri: Uri) : RequestBody() {

    override fun contentLength(): Long = file.length()

    /**
     * A missing or unparseable MIME type falls back to a generic binary type.
     */
    override fun contentType(): MediaType =
        file.type?.toMediaTypeOrNull() ?: "application/octet-stream".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        App.appContext.contentResolver?.openInputStream(uri)?.use { stream ->
            stream.source().use { source ->
                sink.writeAll(source)
            }
        }
    }
}
