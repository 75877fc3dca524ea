// Stand-in for Fotoapparat's BitmapPhoto (camera library not served by the registry): a decoded picture and its rotation.
package io.fotoapparat.result

import android.graphics.Bitmap

data class BitmapPhoto(val bitmap: Bitmap, val rotationDegrees: Int)
