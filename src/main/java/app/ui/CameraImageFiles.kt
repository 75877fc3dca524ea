/*
 * Creates JPEG temp files named with a timestamp in the app-specific external pictures directory,
 * and exposes them as content URIs through the FileProvider registered under the package name plus
 * ".fileprovider".
 */
package app.ui

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CameraImageFiles(val context: Context) {

    fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val file = File.createTempFile(
            timeStamp, /* prefix */
            ".jpg", /* suffix */
            getPicturesDir() /* directory */
        )

        file.deleteOnExit()
        return file
    }

    fun getUri(file: File): Uri {
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }

    /**
     * getExternalFilesDir can return null when storage is unavailable, and createTempFile then
     * falls back to the default temp directory.
     */
    fun getPicturesDir() = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
}
