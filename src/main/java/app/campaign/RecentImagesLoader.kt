/*
 * Lists a content URI for every image in external MediaStore storage. It queries only the ID and
 * date-added columns and builds each URI by appending the row ID to the images collection URI.
 */
package app.campaign

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

class RecentImagesLoader(private val activity: Activity) {
    // get recent images from the gallery, newest first
    @SuppressLint("Range")
    fun loadRecentImageUris(): List<Uri> {
        val columns = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED)
        val orderBy = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        val cursor: Cursor? = activity.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            columns, null, null, orderBy
        )

        val uris = mutableListOf<Uri>()
        cursor?.apply {
            if (count > 0) {
                moveToFirst()
                val columnIndex: Int = getColumnIndex(MediaStore.Images.Media._ID)
                // Walks exactly count rows from the first, moving on after each one; an empty
                // result leaves the list empty.
                for (i in 1..count) {
                    val imageId: Int = getInt(columnIndex)
                    val imageUri = ContentUris. withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageId.toLong()
                    )
                    uris.add(imageUri)
                    moveToNext()
                }
            }
            close()
        }

        // A null cursor, which the query may return, also yields an empty list.
        return if (cursor != null) uris else emptyList()
    }
}
