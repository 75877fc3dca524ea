// Stand-in for Fotoapparat (camera library not served by the registry). It drives no device camera: a picture
// taken while started is a plain grey JPEG the size of the camera view (640x480 before layout), rotation 0,
// which the app then decodes, crops and saves as it would a real photo.
package io.fotoapparat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.Photo
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView
import java.io.ByteArrayOutputStream

class Fotoapparat(
    private val context: Context,
    private val view: CameraView,
    private val focusView: FocusView?,
    private var lensPosition: LensPosition,
    private val scaleType: ScaleType,
) {
    @Volatile
    private var started = false

    fun start() {
        started = true
    }

    fun stop() {
        started = false
    }

    fun switchTo(lensPosition: LensPosition, cameraConfiguration: CameraConfiguration) {
        this.lensPosition = lensPosition
    }

    fun takePicture(): PhotoResult {
        val width = view.width.takeIf { it > 0 } ?: 640
        val height = view.height.takeIf { it > 0 } ?: 480
        return PhotoResult(PendingResult.of {
            if (!started) throw CameraException("Camera is not started")
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.GRAY)
            val jpeg = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
            bitmap.recycle()
            Photo(jpeg.toByteArray(), 0)
        })
    }
}
