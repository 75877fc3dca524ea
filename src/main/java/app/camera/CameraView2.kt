/*
 * Callbacks the presenter drives while saving: loading state, errors, and the saved file.
 */
package app.camera

import verification.UploadType
import java.io.File

interface CameraView2 {
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun showPhoto(photo: File, type: UploadType)
}
