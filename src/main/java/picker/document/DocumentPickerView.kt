package picker.document

import android.content.Intent
import java.io.File
import verification.PresentationMode
import verification.UploadType

/**
 * The document picker screen that hosts the camera, preview and photo check pages: shows a taken or
 * picked photo, records where the file came from and returns the result to the caller.
 */
interface DocumentPickerView {
    fun showDocumentPhoto(photo: File)
    fun showCheckPhoto(photo: File, type: UploadType)
    fun setFileSource(source: PresentationMode)
    fun finishWithResult(data: Intent?)
}
