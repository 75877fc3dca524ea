/*
 * Payload of an image block: a file reference plus an optional caption.
 */
package app.feed3

data class ImageData(
    val file: ImageFile,
    val caption: String?
)
