/*
 * Decodes, scales, rotates, saves and displays bitmaps. Loading runs loadOrientedBitmap, then
 * decodeBitmapFromUri, which caps the longer side through computeScaledSize, then a manual EXIF
 * rotation below API 28. Saving goes through writeBitmap into the app's files directory. Scaling
 * and rotation recycle their input whenever they produce a new bitmap, so callers keep only the
 * returned one.
 */
package app.util2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import com.lanrevex.App
import java.io.File
import java.util.Date

fun createPlaceholderBitmap(): Bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)

fun Bitmap.saveBitmapAsJpeg(prefix: String = "image"): File {
    val file = File(App.instance().filesDir, prefix + Date().time.formatTimestampForFile() + ".jpg")
    try {
        writeBitmap(file)
    } catch (e: Exception) {
        Log.e(this.javaClass.simpleName, "Error writing bitmap", e)
        file.delete()
    }
    // A failed write leaves no file, so callers that check exists() see the failure.
    return file
}

/**
 * Writes to filesDir under the exact given name, overwriting any existing file; on a write error
 * the file is deleted but its File is still returned.
 */
fun Bitmap.saveBitmapWithFormat(name: String, mimeType: String?): File {
    val file = File(App.instance().filesDir, name)
    val format = when (mimeType) {
        "image/png" -> Bitmap.CompressFormat.PNG
        "image/webp" -> Bitmap.CompressFormat.WEBP
        else -> Bitmap.CompressFormat.JPEG
    }
    try {
        writeBitmap(file, format)
    } catch (e: Exception) {
        Log.e(this.javaClass.simpleName, "Error writing bitmap", e)
        file.delete()
    }
    return file
}

/**
 * Any exception from decoding or EXIF reading yields null. The path is read only below API 28, and
 * must then name the same image as the uri.
 */
fun loadOrientedBitmap(path: String, uri: Uri, maxSize: Int = 2000): Bitmap? {
    return try {
        var bitmap = decodeBitmapFromUri(uri, maxSize)
        if (Build.VERSION.SDK_INT >= 28) {
            bitmap
        } else {
            // Older decoders ignore the EXIF orientation, so rotate by hand
            when (ExifInterface(path).getAttributeInt("Orientation", 1)) {
                3 -> rotateBitmap(bitmap, 180f)
                1 -> bitmap
                6 -> rotateBitmap(bitmap, 90f)
                8 -> rotateBitmap(bitmap, 270f)
                else -> bitmap
            }
        }
    } catch (e: Exception) {
        Log.e("getBitmapByPathAndUri", "Cannot get bitmap by uri", e)
        null
    }
}

private fun decodeBitmapFromUri(uri: Uri, maxSize: Int): Bitmap {
    // Below API 28 the full-size image is decoded and then shrunk by resizeBitmap, which recycles
    // it; from 28 on the decoder scales while decoding and applies EXIF rotation itself.
    return if (Build.VERSION.SDK_INT < 28) {
        val bitmap = MediaStore.Images.Media.getBitmap(App.instance().contentResolver, uri)!!
        bitmap.resizeBitmap(maxSize)
    } else {
        val source = ImageDecoder.createSource(App.instance().contentResolver, uri)

        ImageDecoder.decodeBitmap(source) { decoder, info, _ ->
            applyTargetSize(size = maxSize, decoder = decoder, info = info, source = source)
        }!!
    }
}

/**
 * Runs as the header listener before pixels are decoded, so large images are never allocated at
 * full resolution.
 */
private fun applyTargetSize(
    decoder: ImageDecoder,
    info: ImageDecoder.ImageInfo,
    source: ImageDecoder.Source,
    size: Int
) {
    val originSize = info.size
    val targetSize = computeScaledSize(originSize, size)


    decoder.setTargetSize(targetSize.width, targetSize.height)
}

/** Scales [originSize] down so that its longer side equals [size], keeping the aspect ratio. */
private fun computeScaledSize(originSize: Size, size: Int): Size {
    return when {
        // With size 2000, 4000×3000 becomes 2000×1500 and 1000×3000 becomes 666×2000 through
        // integer truncation, while 1500×1200 is returned unchanged.
        originSize.width >= size || originSize.height >= size -> {

            when {
                originSize.width >= originSize.height -> {

                    Size(size, size * originSize.height / originSize.width)
                }

                originSize.width < originSize.height -> {

                    Size(size * originSize.width / originSize.height, size)
                }

                else -> originSize
            }
        }

        else -> originSize
    }
}

fun Bitmap?.orPlaceholder(): Bitmap =
    this ?: createPlaceholderBitmap()

fun Bitmap.resizeBitmap(maxSize: Int = 2000): Bitmap {
    return try {
        val scaledSize = computeScaledSize(Size(this.width, this.height), maxSize)
        val scaledBitmap = Bitmap.createScaledBitmap(this, scaledSize.width, scaledSize.height, true)!!
        // The original is recycled only when a new bitmap was created, so callers must drop their
        // reference to it.
        if (this != scaledBitmap) this.recycle()
        scaledBitmap
    } catch (e: Exception) {
        Log.e("resizedPropBitmap", "Unusable width or height of bitmap", e)
        // Unusable dimensions, such as 1×3000 scaling to 0×2000, end here and give a blank 20×20
        // bitmap instead of an exception.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)!!
    }
}

fun rotateBitmap(img: Bitmap, degree: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degree)

    val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)!!
    if (img != rotatedImg) img.recycle()

    return rotatedImg
}

fun Bitmap.writeBitmap(file: File, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG) {
    file.let {
        it.outputStream().buffered().use { out ->
            compress(format, 100, out)
            out.flush()
        }
    }
}

/**
 * The radius is in dp and is multiplied by density when the outline is queried, so 5 on a density
 * 3 screen gives 15 px corners over the measured size.
 */
fun ImageView.setRoundedOutline(radius: Int = 5) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(
                Rect(0, 0, view.measuredWidth, view.measuredHeight),
                radius.toFloat() * this@setRoundedOutline.context.resources.displayMetrics.density
            )
        }
    }

    clipToOutline = true
}

fun FragmentActivity.createImageChooserIntent(outputFileUri: Uri): Intent? {
    val mimeTypes = arrayOf("image/jpeg", "image/png")

    val cameraIntents: ArrayList<Intent>? = createCameraIntentsForSdk(
        AppConfig2.listTypeCode, outputFileUri
    )
    val galleryIntent: Intent? =
        createGetContentIntent(AppConfig2.reserveCodeD, mimeTypes, false)

    if (galleryIntent != null && cameraIntents != null) {
        return createChooser(galleryIntent, cameraIntents)
    }

    return null
}

fun rotationToExifOrientation(rotationDegrees: Int): Int {
    // Negates the rotation modulo 360 before matching: 90 gives 270 and thus tag 8, 270 gives 6,
    // and 180 gives 3, while 0, 360, 45 or 450 give ORIENTATION_NORMAL.
    return when ((360 - rotationDegrees) % 360) {
        90 -> 6
        180 -> 3
        270 -> 8
        else -> ExifInterface.ORIENTATION_NORMAL
    }
}

fun File.writeExifOrientation(rotationDegrees: Int) {
    val exif = ExifInterface(this.path)
    exif.setAttribute(ExifInterface.TAG_ORIENTATION, rotationToExifOrientation(rotationDegrees).toString())
    exif.saveAttributes()
}
