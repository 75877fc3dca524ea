package app.camera

import a50.f_2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import h50.e_2

internal fun e_2.decodeBitmap(): Bitmap? {
    return BitmapFactory.decodeByteArray(a, 0, a.size)
}

internal fun e_2.readResolution(): f_2 {
    val options = BitmapFactory.Options().apply {
        // Fills outWidth/outHeight without allocating pixels. Both are -1 if decoding fails.
        inJustDecodeBounds = true
    }
    BitmapFactory.decodeByteArray(a, 0, a.size, options)
    return f_2(
        options.outWidth,
        options.outHeight
    )
}
