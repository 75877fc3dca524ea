/*
 * Paints a rectangular region of an ImageBitmap, scaled to the draw scope's size. Alpha and color
 * filter are stored here and passed to the drawImage call rather than handled by the base
 * Painter's layer. The source region is checked once, at construction.
 */
package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

/**
 * A [Painter] that draws the [srcSize] region of an [ImageBitmap], starting at [srcOffset],
 * into the provided [DrawScope] at the size of that scope.
 */
class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {

    private var filterQuality: FilterQuality = FilterQuality.Low
    private var imageAlpha: Float = 1f
    private var tintFilter: ColorFilter? = null

    /**
     * Returning true tells Painter that the alpha is handled here, so no offscreen layer is
     * needed; applyColorFilter works the same way.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        imageAlpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        tintFilter = colorFilter
        return true
    }

    /**
     * Alpha and tint are left out, so painters differing only in those compare equal; hashCode
     * uses the same four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false
        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    /**
     * Runs during construction; require throws IllegalArgumentException for negative values or a
     * region larger than the image, e.g. srcSize 250x50 on a 200x100 image.
     */
    private val validatedSize: IntSize = validateSrcSize(srcOffset, srcSize)

    override val intrinsicSize: Size
        get() = validatedSize.toSize()

    override fun DrawScope.onDraw() {
        // The destination size is the scope's size rounded to whole pixels, e.g. 99.6 x 40.2
        // becomes 100 x 40.
        drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(
                size.width.roundToInt(),
                size.height.roundToInt()
            ),
            alpha = imageAlpha,
            colorFilter = tintFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * filterQuality takes part in equals and hashCode, so changing it after the painter is used as
     * a key changes its hash.
     */
    fun setFilterQuality(filterQuality: FilterQuality) {
        this.filterQuality = filterQuality
    }

    private fun validateSrcSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        require(
            srcOffset.x >= 0 && srcOffset.y >= 0 && srcSize.width >= 0 && srcSize.height >= 0 &&
                srcSize.width <= image.width && srcSize.height <= image.height
        )
        return srcSize
    }

    override fun toString(): String =
        "BitmapPainter(image=$image, srcOffset=$srcOffset, srcSize=$srcSize, " +
            "filterQuality=$filterQuality)"
}
