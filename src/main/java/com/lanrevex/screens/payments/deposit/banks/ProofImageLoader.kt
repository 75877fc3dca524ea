/*
 * Prepares a picked proof image for upload and preview. The file is first wrapped as a multipart
 * part named file and stored on LocalNotifyView. The image is then decoded with its orientation
 * applied, copied as a mutable ARGB_8888 bitmap, and scaled to the preview view's measured height.
 * Finally, it is shown on the UI thread and the progress bar is hidden.
 */
package com.lanrevex.screens.payments.deposit.banks

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import app.ui.binding.AccountFormBinding
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MultipartBody
import app.util2.loadOrientedBitmap
import app.util2.orPlaceholder
import app.util2.resizeBitmap
import java.io.File

class ProofImageLoader(
    private val localNotifyView: LocalNotifyView,
    private val file: File,
    private val binding: AccountFormBinding
) {
    suspend fun load() {
        // The upload part is stored before any bitmap work, so it is set even if decoding or
        // resizing later throws.
        localNotifyView.file = MultipartBody.Part.createFormData(
            "file",
            file.name,
            file.asRequestBody("image/*".toMediaTypeOrNull()),
        )

        val path = file.absolutePath
        val fileUri = Uri.fromFile(file)

        val bitmap =
            loadOrientedBitmap(path, fileUri)
                .orPlaceholder()
                .copy(Bitmap.Config.ARGB_8888, true)

        // measuredHeight is 0 if the image view has not been laid out yet, and that 0 is passed
        // straight to resizeBitmap.
        val processedBitmap = bitmap.resizeBitmap(binding.avatarImage.measuredHeight)

        // If the fragment has no activity, the safe call skips the preview, leaving the progress
        // bar visible and the image unchanged.
        localNotifyView.fragment.activity?.runOnUiThread {
            showPreviewBitmap(binding, processedBitmap)
        }
    }

    private fun showPreviewBitmap(binding: AccountFormBinding, bitmap: Bitmap) {
        binding.avatarImage.setImageBitmap(bitmap)
        binding.progressBar.visibility = View.GONE
    }
}
