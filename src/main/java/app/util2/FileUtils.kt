/*
 * Copies the file an Intent points at into the app's files directory, and answers small questions
 * about files and URIs: name, extension, MIME type, whether it is an image, and its DocumentFile.
 * resolveIntentFile drives the flow. getFileName picks the target name, isDirectChildOf checks
 * that the name stays inside filesDir, and writeStreamToFile does the copy. The extensions are
 * also exposed through @JvmName plain functions and through top-level wrappers that delegate to
 * them.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import androidx.documentfile.provider.DocumentFile
import com.lanrevex.App
import java.io.File
import java.io.InputStream

object FileUtils {
    @SuppressLint("Recycle")
    fun Intent.resolveIntentFile(): File {
        // This empty File is returned as is when the copy fails before a target is chosen and the
        // extras hold no Bitmap.
        var file = File("")
        try {
            val uri = data!!
            val inputStream = App.context.contentResolver.openInputStream(uri)
            val fileName = uri.getFileName()
            val internalStorage = App.context.filesDir
            file = File(internalStorage, fileName)
            // The canonical check rejects names that leave filesDir; a display name "../x"
            // resolves to filesDir's parent, and the resulting IllegalArgumentException lands in
            // the catch below.
            require(file.isDirectChildOf(internalStorage))
            // Don't write the same file to the same file, the file already exists in local storage
            if (uri.path != file.path) {
                file.writeStreamToFile(inputStream!!)
            }
        } catch (e: Exception) {
            // Any failure ends here, whether it is a missing data URI, a null stream, a rejected
            // name or an I/O error; only the first Bitmap value found in the extras is used.
            extras?.let {
                for (key in it.keySet()) {
                    val value = it.get(key)
                    if (value is Bitmap) {
                        // Fall back to the first bitmap passed in the extras
                        return value.saveBitmapAsJpeg()
                    }
                }
            }
        }
        return file
    }

    private fun File.isDirectChildOf(base: File): Boolean =
        canonicalFile.parentFile == base.canonicalFile

    fun File.writeStreamToFile(inputStream: InputStream) {
        // use closes both streams even when copyTo throws, and any existing content of the file is
        // overwritten.
        inputStream.use { input ->
            outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }

    /**
     * Returns the text after the last dot, or "" when there is none, so "photo.tar.gz" gives "gz".
     */
    fun File.getExtension(): String? =
        if (path != null) path.substringAfterLast(".", missingDelimiterValue = "") else null

    /**
     * Returns null when the map knows no type for the extension, and isImageFile treats that as
     * false.
     */
    fun File.getMimeType(): String? =
        getExtension()?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }

    fun Uri.getFileName(): String = when (scheme) {
        ContentResolver.SCHEME_FILE -> lastPathSegment.orEmpty()
        ContentResolver.SCHEME_CONTENT -> {
            // A null projection asks for all columns, but only DISPLAY_NAME of the first row is
            // read.
            val cursor = App.context.contentResolver.query(
                /* uri = */ this,
                /* projection = */ null,
                /* selection = */ null,
                /* selectionArgs = */ null,
                /* sortOrder = */null,
            )
            var fileName = ""
            cursor?.let {
                if (it.moveToFirst())
                    fileName = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
            // The result stays "" when the query gives no cursor or no rows.
            cursor?.close()
            fileName
        }
        else -> ""
    }

    /**
     * File URIs with a path map to a plain-file DocumentFile, and all others are treated as tree
     * URIs; any exception thrown on the way becomes null.
     */
    fun Uri.toDocumentFile(): DocumentFile? = runCatching {
        if (scheme.equals(ContentResolver.SCHEME_FILE) && path != null) {
            DocumentFile.fromFile(
                toFile()
            )
        } else {
            DocumentFile.fromTreeUri(App.context, this)
        }
    }.getOrNull()

    fun File.isImageFile(): Boolean = getMimeType()?.startsWith("image/") ?: false

    /**
     * Distinct JVM names are needed because each extension and its matching plain function would
     * otherwise compile to the same signature, such as getMimeType(File).
     */
    @JvmName("resolveIntentFileOf")
    fun resolveIntentFile(intent: Intent): File = intent.resolveIntentFile()

    @JvmName("mimeTypeOf")
    fun getMimeType(file: File): String? = file.getMimeType()

    @JvmName("isImageFileOf")
    fun isImageFile(file: File): Boolean = file.isImageFile()
}

/** The FileUtils helpers as top-level extensions, for the callers that import them so. */
fun Intent.resolveIntentFile(): File = FileUtils.resolveIntentFile(this)

fun File.getMimeType(): String? = FileUtils.getMimeType(this)

fun File.isImageFile(): Boolean = FileUtils.isImageFile(this)

/** The file an image or document picker's result points at, copied into the app's files. */
fun fromIntent(intent: Intent): File = FileUtils.resolveIntentFile(intent)
