package app.camera

import a50.f_2
import android.graphics.Bitmap
import h50.a_2
import h50.e_2
import io.fotoapparat.exception.UnableToDecodeBitmapException
import kotlin.math.absoluteValue
import kotlin.math.max

internal class BitmapResizer(private val sizeTransformer: (f_2) -> f_2) :
    (e_2) -> a_2 {

    override fun invoke(input: e_2): a_2 {
        // Bounds are read without decoding pixels, so the target size is known before the full
        // decode.
        val originalResolution = input.readResolution()
        val desiredResolution = sizeTransformer(originalResolution)

        var bitmap = input.decodeBitmap()
            ?: throw UnableToDecodeBitmapException()
        // An exact size match skips cropping and returns the decoded bitmap.
        if (bitmap.width != desiredResolution.y || bitmap.height != desiredResolution.z) {
            bitmap = bitmap.cropWithRotation(
                originalResolution,
                desiredResolution,
                input.b
            )
        }
        return a_2(bitmap, input.b)
    }

    private fun Bitmap.cropWithRotation(
        originalResolution: f_2,
        desiredResolution: f_2,
        rotationDegrees: Int
    ): Bitmap {
        val rotationCorrection = (360 - rotationDegrees) % 360
        return centerCrop(desiredResolution, originalResolution)
    }

    // Cuts equal margins from opposite sides of the bitmap
    private fun Bitmap.centerCrop(
        desiredResolution: f_2,
        originalResolution: f_2
    ): Bitmap {
        // Take original y=4000, z=3000 and desired 1000x1000. Scale is 0.333 and the resized size
        // is (1333, 1000). horizontalCut is 1000, so the crop is x=500, width 3000, height 3000.
        val scale = max(
            desiredResolution.y.toFloat() / originalResolution.z.toFloat(),
            desiredResolution.z.toFloat() / originalResolution.y.toFloat()
        )
        val (resizedWidth, resizedHeight) = originalResolution.scale(scale)

        val verticalCut = (resizedHeight - desiredResolution.y).absoluteValue / scale
        val horizontalCut = (resizedWidth - desiredResolution.z).absoluteValue / scale

        return Bitmap.createBitmap(
            this,
            (horizontalCut / 2).toInt(),
            (verticalCut / 2).toInt(),
            (originalResolution.y - horizontalCut).absoluteValue.toInt(),
            (originalResolution.z - verticalCut).absoluteValue.toInt(),
        )
    }

    private fun f_2.scale(scaleFactor: Float) =
        Pair(y * scaleFactor, z * scaleFactor)
}
