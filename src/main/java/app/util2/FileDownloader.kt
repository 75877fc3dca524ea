/*
 * Downloads a file through the system DownloadManager to a fixed path built from AppConfig2,
 * keeping at most the latest such download registered.
 */
package app.util2

import androidx.core.content.ContextCompat
import android.app.DownloadManager
import android.net.Uri
import app.prefs.UserPreferences
import com.lanrevex.App

class FileDownloader {

    fun startDownload(
        downloadLink: String,
        mimeType: String
    ) {
        // The directory and file name are joined with no separator added, so downloadDirectory
        // must already end with one.
        val dstPath =AppConfig2.downloadDirectory+AppConfig2.updateApkName
        val destination = Uri.parse("file://$dstPath")
        val downloadManager = ContextCompat.getSystemService(App.getContext(), DownloadManager::class.java)!!
        val previousDownloadId = UserPreferences.getPreviousDownloadedFileId()
        // Removes the download saved by the previous call before enqueuing a new one. The new id
        // is stored afterwards, so each call replaces the last download.
        downloadManager.remove(previousDownloadId)
        val uri = Uri.parse(downloadLink)
        val request = DownloadManager.Request(uri)
            .setMimeType(mimeType)
            .setTitle(AppConfig2.updateApkName)
            .setDescription("downloading...")
            .setDestinationUri(destination)
        UserPreferences.setPreviousDownloadedFileId(
            downloadManager.enqueue(request)
        )
    }
}
