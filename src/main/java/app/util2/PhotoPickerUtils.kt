/*
 * Builds intents for picking photos, opening messenger links and composing mail, and checks the
 * photo permissions they rely on. PHOTO_PERMISSIONS is chosen once by API level and shared by the
 * permission check and the request, so openDocumentPicker asks for exactly the set it tested.
 */
package app.util2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.lanrevex.App
import com.lanrevex.screens.obvito.picker.DocumentPickerActivity

fun FragmentActivity.openDocumentPicker(
    code: Int,
    pictureImagePath: String?,
    fileMimeType: Array<String>,
    cameraType: String?,
    cameraCapture: String?,
    checkPhotoText: Array<String>?,
    allowDocumentPicking: Boolean?,
    showTipsForDocuments: Boolean?,
    showCameraFlip: Boolean?,
    frameType: String?
): Intent? {
    // If any permission is denied, the whole set is requested with code as the request code and
    // null is returned, so the caller must retry after the permission result.
    val requestPermissions = isPhotoPermissionsDenied()
    if (requestPermissions) {
        ActivityCompat.requestPermissions(this, PHOTO_PERMISSIONS, code)
        return null
    } else {
        return DocumentPickerActivity.createIntent(
            this, pictureImagePath,
            fileMimeType, cameraType, cameraCapture, checkPhotoText,
            allowDocumentPicking, showTipsForDocuments, showCameraFlip, frameType
        )
    }
}

/**
 * Unknown schemes return null at once; a known one still yields null unless its package is
 * installed. NEW_TASK allows starting the intent from the application context.
 */
fun Uri.createMessengerIntent(): Intent? {
    val packageName = when (this.scheme) {
        "tg" -> "org.telegram.messenger"
        "whatsapp" -> "com.whatsapp"
        "line" -> "jp.naver.line.android"
        else -> return null
    }

    return if (App.instance().packageManager.isPackageInstalled(packageName)) {
        Intent(Intent.ACTION_VIEW, this)
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    } else {
        null
    }

}

/**
 * Up to API 29 storage read and write are needed, 30 to 32 only read, and from 33
 * READ_MEDIA_IMAGES replaces them.
 */
val PHOTO_PERMISSIONS = when {
    Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q -> {
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    Build.VERSION.SDK_INT in Build.VERSION_CODES.R..Build.VERSION_CODES.S_V2 -> {
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    else -> {
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
    }
}

fun Uri.createMailIntent(): Intent? {
    if (scheme.equals("mailto")) {
        // A leading "?" is added so the sanitizer parses the query part; a missing body or subject
        // leaves that extra null.
        val query = UrlQuerySanitizer("?$encodedQuery")
        val intent = Intent(Intent.ACTION_SENDTO, this)
        intent.putExtra(Intent.EXTRA_TEXT, query.getValue("body"))
        intent.putExtra(Intent.EXTRA_SUBJECT, query.getValue("subject"))
        return Intent.createChooser(intent, null)
    }

    return null
}

fun Uri.isHttpUri(): Boolean {
    // Any scheme starting with "http" counts, so both http and https pass; a null scheme gives
    // false.
    return this.takeIf { scheme?.startsWith("http") == true } != null
}

private fun Context.isPermissionDenied(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED
}

fun FragmentActivity.isPhotoPermissionsDenied(): Boolean {
    // The || short-circuits, so checking stops at the first denied permission.
    return PHOTO_PERMISSIONS.fold(false) { acc, s ->
        acc || this.isPermissionDenied(s)
    }
}
