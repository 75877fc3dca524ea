/*
 * Builds a File under the app's private datastore folder; nothing is created on disk.
 */
package datastore

import android.content.Context
import java.io.File

fun Context.datastoreFile(
    fileName: String
) = File(this.applicationContext.filesDir, "datastore/$fileName")
