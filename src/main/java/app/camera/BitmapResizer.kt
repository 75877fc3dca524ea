/*
 * Turns a captured Photo into a BitmapPhoto sized by a caller-supplied resolution transform.
 * invoke reads the encoded image's dimensions, asks sizeTransformer for a target and decodes the
 * full bitmap. Only when the decoded size differs from the target does it adjust the target for
 * rotation and center-crop. The rotation degrees pass through to the result unchanged.
 */
package app.camera

import android.graphics.Bitmap
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.Photo
import io.fotoapparat.exception.UnableToDecodeBitmapException
import kotlin.math.absoluteValue
import kotlin.math.max

/**
 * The class is itself a (Photo) -> BitmapPhoto function, so an instance can be passed wherever
 * such a transform is expected.
 */
internal class BitmapResizer(private val sizeTransformer: (Resolution) -> Resolution) :
    (Photo) -> BitmapPhoto {

    override fun invoke(input: Photo): BitmapPhoto {
        // Reads only the header bounds, so the transformer sees the stored dimensions before any
        // pixels are decoded.
        val originalResolution = input.readResolution()
        val desiredResolution = sizeTransformer(originalResolution)

        // A null decode becomes UnableToDecodeBitmapException, so invoke never returns without a
        // bitmap.
        var bitmap = input.decodeBitmap()
            ?: throw UnableToDecodeBitmapException()
        // When the decoded size already equals the target, the decoded bitmap is returned as it
        // is.
        if (bitmap.width != desiredResolution.width || bitmap.height != desiredResolution.height) {
            bitmap = bitmap.cropWithRotation(
                originalResolution,
                desiredResolution,
                input.rotationDegrees
            )
        }
        return BitmapPhoto(bitmap, input.rotationDegrees)
    }

    private fun Bitmap.cropWithRotation(
        originalResolution: Resolution,
        desiredResolution: Resolution,
        rotationDegrees: Int
    ): Bitmap {
        // Maps 90 to 270, 270 to 90, and both 0 and 360 to 0.
        val rotationCorrection = (360 - rotationDegrees) % 360
        // For a correction of 0 or 180, the target's width and height are swapped; for 90 or 270
        // the target is used as given.
        val targetResolution = if (rotationCorrection % 180 == 0) {
            Resolution(desiredResolution.height, desiredResolution.width)
        } else {
            desiredResolution
        }
        return centerCrop(targetResolution, originalResolution)
    }

    // Cuts equal margins from opposite sides of the bitmap
    private fun Bitmap.centerCrop(
        desiredResolution: Resolution,
        originalResolution: Resolution
    ): Bitmap {
        // Take original width=4000, height=3000 and desired 1000x1000. Scale is 0.333 and the resized size
        // is (1333, 1000). horizontalCut is 1000, so the crop is x=500, width 3000, height 3000.
        val scale = max(
            desiredResolution.width.toFloat() / originalResolution.height.toFloat(),
            desiredResolution.height.toFloat() / originalResolution.width.toFloat()
        )
        val (resizedWidth, resizedHeight) = originalResolution.scale(scale)

        // absoluteValue keeps each cut non-negative even when the target exceeds the resized side.
        // Dividing by scale turns the cut back into original-pixel units.
        val verticalCut = (resizedHeight - desiredResolution.width).absoluteValue / scale
        val horizontalCut = (resizedWidth - desiredResolution.height).absoluteValue / scale

        // The rectangle is in original pixel coordinates, so the result keeps the source's pixel
        // density and is only trimmed to the target's aspect, not scaled down. toInt truncates the
        // offsets and sizes.
        return Bitmap.createBitmap(
            this,
            (horizontalCut / 2).toInt(),
            (verticalCut / 2).toInt(),
            (originalResolution.width - horizontalCut).absoluteValue.toInt(),
            (originalResolution.height - verticalCut).absoluteValue.toInt(),
        )
    }

    /**
     * Returns unrounded floats as a Pair so the caller can destructure them.
     */
    private fun Resolution.scale(scaleFactor: Float) =
        Pair(width * scaleFactor, height * scaleFactor)
}
