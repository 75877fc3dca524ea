/*
 * Photo helpers that read its encodedImage bytes, either decoding a full Bitmap or reading only
 * the image dimensions.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.result.Photo

internal fun Photo.decodeBitmap(): Bitmap? {
    return BitmapFactory.decodeByteArray(encodedImage, 0, encodedImage.size)
}

internal fun Photo.readResolution(): Resolution {
    val options = BitmapFactory.Options().apply {
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so the
        // decode's return value is ignored. If decoding fails, both are -1.
        inJustDecodeBounds = true
    }
    BitmapFactory.decodeByteArray(encodedImage, 0, encodedImage.size, options)
    return Resolution(
        options.outWidth,
        options.outHeight
    )
}
