/*
 * Crops a bitmap to its centered square and paints that square through a clamped shader into a
 * circle of the same size, for use as a Picasso transformation. The input and the cropped square
 * are both recycled, so the caller gets back only the new circular bitmap.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation
import kotlin.math.min

class CircleTransformation : Transformation {
    /**
     * Picasso adds this key to its cache key, so all circle-cropped images share this one suffix.
     */
    override fun key(): String {
        return "circle"
    }

    override fun transform(source: Bitmap): Bitmap {
        val size = min(source.width, source.height)

        // For a 300x200 source, size is 200, so x is 50 and y is 0, trimming 50 pixels from each
        // side.
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2

        val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
        // createBitmap may return the source itself when the crop covers the whole image, and the
        // shader below still needs that bitmap.
        if (squaredBitmap != source) {
           source.recycle()
        }

        val bitmap = Bitmap.createBitmap(size, size, source.config)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.setShader(shader)
        paint.isAntiAlias = true
        // The radius is half the side, so the circle touches all four edges and the corners
        // outside it are left unpainted.
        val r = size / 2f
        canvas.drawCircle(r, r, r, paint)
        squaredBitmap.recycle()

        return bitmap
    }
}
