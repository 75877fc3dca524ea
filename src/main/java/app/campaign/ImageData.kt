package app.campaign

import android.graphics.Bitmap

/**
 * Generated equals and hashCode compare preview and image by reference, not by content.
 */
internal data class ImageData(val from: ActionType, val preview: Bitmap, val image: ByteArray)
