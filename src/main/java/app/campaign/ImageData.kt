package app.campaign

import java.util.UUID

import android.graphics.Bitmap

/**
 * Generated equals and hashCode compare preview and image by reference, not by content. id tells
 * the attached images apart.
 */
data class ImageData(
    val from: ActionType,
    val preview: Bitmap,
    val image: ByteArray,
    val id: String = UUID.randomUUID().toString()
)
