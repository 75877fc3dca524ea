/*
 * Feeds BitmapResizer real JPEG bytes, drawn with Robolectric's native graphics, and checks the
 * bitmap that comes out. The lambda gives the target resolution. The photo is cropped to the
 * target's shape while keeping its full short side, and its rotation is passed through.
 */
package app.camera

import android.graphics.Bitmap
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.result.Photo
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapResizerTest {

    private fun jpeg(width: Int, height: Int): ByteArray {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out)
        return out.toByteArray()
    }

    @Test
    fun aSquareTargetCutsEqualMarginsOffTheLongSide() {
        // A square cut of 400×200 keeps the 200 side by taking 100 off each end of the 400, which
        // leaves 200×200. The 90° rotation comes back unchanged.
        val result = BitmapResizer { Resolution(100, 100) }(Photo(jpeg(400, 200), 90))

        assertEquals(200, result.bitmap.width)
        assertEquals(200, result.bitmap.height)
        assertEquals(90, result.rotationDegrees)
    }

    @Test
    fun anUnrotatedPhotoIsCutToTheTargetsShape() {
        // A 2:1 target on 400×300 keeps the full 400 width and cuts the height to 400 / 2 = 200.
        val result = BitmapResizer { Resolution(200, 100) }(Photo(jpeg(400, 300), 0))

        assertEquals(400, result.bitmap.width)
        assertEquals(200, result.bitmap.height)
    }

    @Test
    fun anExactSizeIsKeptAsDecoded() {
        val result = BitmapResizer { it }(Photo(jpeg(40, 30), 0))

        assertEquals(40, result.bitmap.width)
        assertEquals(30, result.bitmap.height)
    }

    @Test(expected = io.fotoapparat.exception.UnableToDecodeBitmapException::class)
    fun bytesThatAreNoImageFail() {
        BitmapResizer { it }(Photo(byteArrayOf(1, 2, 3), 0))
    }
}
