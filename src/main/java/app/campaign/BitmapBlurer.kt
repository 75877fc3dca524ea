/*
 * Makes a blurred copy of a bitmap with RenderScript's intrinsic blur, creating and destroying a
 * RenderScript context on every call. On the blur path the input bitmap is recycled, so callers
 * must not touch it afterwards; a radius outside 1..100 returns the input unblurred and not
 * recycled.
 */
package app.campaign

import android.app.Application
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

class BitmapBlurer constructor(

    private val application: Application

) {

    fun blurBitmap(

        sentBitmap: Bitmap,
        radius: Int

    ): Bitmap {

        if (radius !in 1..100) {
            return sentBitmap
        }

        val bitmap = Bitmap.createBitmap(

            sentBitmap.width,
            sentBitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val renderScript = RenderScript.create(this.application)

        val blurScript = ScriptIntrinsicBlur.create(

            renderScript,
            Element.U8_4(renderScript)
        )

        val allIn = Allocation.createFromBitmap(

            renderScript,
            sentBitmap
        )

        val allOut = Allocation.createFromBitmap(

            renderScript,
            bitmap
        )

        // The radius is divided by four, e.g. 100 becomes 25, the intrinsic's upper limit, and 1
        // becomes 0.25.
        blurScript.setRadius(radius.toFloat() / 4F)

        blurScript.setInput(allIn)

        blurScript.forEach(allOut)

        allOut.copyTo(bitmap)

        sentBitmap.recycle()

        blurScript.destroy()

        renderScript.destroy()

        return bitmap
    }
}
