/*
 * Listens for the system's download-complete broadcast and then opens the package installer on the
 * update APK. The APK sits at a fixed path built from AppConfig2. A caller registers the receiver
 * before the download finishes. onReceive starts the install and unregisters the receiver itself.
 * It keeps the registered flag in step, so callers can tell whether unregister is still needed.
 */
package app.main

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.util2.AppConfig2
import java.io.File

class ApkInstallReceiver : BroadcastReceiver() {
    /**
     * Lets callers skip a second unregister, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    var registered = false

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun register(context: Context) {
        // On API 33 and up the receiver is registered as not exported, so other apps cannot send
        // this broadcast to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                this,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                this,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
        registered = true
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
        registered = false
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The file location comes only from AppConfig2 and not from the broadcast's extras, so
        // every download-complete event targets this same file.
        val apkPath = AppConfig2.downloadDirectory + AppConfig2.updateApkName
        val apkUri = Uri.parse("file://$apkPath")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uriAuthority = AppConfig2.getFileProviderAuthority()
            val fileUri = FileProvider.getUriForFile(context, uriAuthority, File(apkPath))
            val installIntent = Intent(Intent.ACTION_VIEW)
            // The first assignment replaces any default flags and the next two OR in more. This
            // grants the installer read access to the content URI and lets it start from a
            // non-activity context.
            installIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            installIntent.flags = installIntent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
            installIntent.flags = installIntent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
            installIntent.data = fileUri
            context.startActivity(installIntent)
            // The receiver unregisters after the launch so a later download does not open the
            // installer again. The flag is cleared first, so it reads false even if
            // unregisterReceiver throws.
            registered = false
            context.unregisterReceiver(this)
        } else {
            // Below API 24 the raw file URI is passed as is, with the APK MIME type set explicitly
            // so the package installer resolves the intent.
            val installIntent = Intent(Intent.ACTION_VIEW)
            installIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            installIntent.flags = installIntent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            context.startActivity(installIntent)
            registered = false
            context.unregisterReceiver(this)
        }
    }
}
