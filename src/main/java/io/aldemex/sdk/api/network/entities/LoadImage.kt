package io.aldemex.sdk.api.network.entities

import android.graphics.Bitmap

/**
 * An image the server names by URL, with the bitmap loaded for it (null when loading failed).
 */
data class LoadImage(
    val url: String,
    val bitmap: Bitmap?
)
