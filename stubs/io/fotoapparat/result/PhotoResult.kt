// Stand-in for Fotoapparat's PhotoResult (camera library not served by the registry): a picture being taken.
package io.fotoapparat.result

import android.graphics.BitmapFactory
import io.fotoapparat.exception.UnableToDecodeBitmapException

class PhotoResult internal constructor(private val pending: PendingResult<Photo>) {

    fun toPendingResult(): PendingResult<Photo> = pending

    fun toBitmap(): PendingResult<BitmapPhoto> = pending.transform { photo ->
        val bitmap = BitmapFactory.decodeByteArray(photo.encodedImage, 0, photo.encodedImage.size)
            ?: throw UnableToDecodeBitmapException()
        BitmapPhoto(bitmap, photo.rotationDegrees)
    }
}
