/*
 * Opens an image chooser backed by a fresh camera file: creates the file and its Uri, builds the
 * chooser from the activity, and hands intent and path to onFileReady, or calls showPickerError
 * when there is no activity.
 */
package app.deposit6

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import app.ui.CameraImageFiles
import app.util2.createImageChooserIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

interface PhotoPickerDelegate : KoinComponent, CoroutineScope {
    val fileStorage: CameraImageFiles

    fun onFileReady(intent: Intent, filePath: String?)
    fun showPickerError()
    fun getActivity(): FragmentActivity?

    fun onOpenPicker() {
        // Created before the activity check, so the file exists even when the picker then fails.
        val finalFile = fileStorage.createImageFile()
        val finalUri = fileStorage.getUri(finalFile)
        val chooserIntent = getActivity()?.let {

            it.createImageChooserIntent(finalUri)
        }
        if (chooserIntent != null) {
            launch {
                onFileReady(chooserIntent, finalFile.absolutePath)
            }
        } else {
            launch(Dispatchers.IO) {
                showPickerError()
            }
        }
    }
}
