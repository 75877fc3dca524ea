/*
 * Download kinds, each paired with the MIME type of its file.
 */
package app.util2

enum class DownloadType(
    val mimeType: String
) {
    DOWNLOAD_APK("application/vnd.android.package-archive")
}
