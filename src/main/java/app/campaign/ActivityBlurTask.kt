package app.campaign

import android.app.Activity
import android.graphics.Bitmap

/** Threaded blur. Completes with [callback] called. */
internal class ActivityBlurTask(
    private val radius: Int,
    private val activity: Activity,
    private val callback: (Bitmap?) -> Unit
) : (Bitmap) -> Unit {

    /** Run the blur pipeline. */
    override fun invoke(bitmap: Bitmap) {
        // Callback gets null, with no blur started, when both height and width are zero or less.
        if(bitmap.height <= 0 && bitmap.width <= 0) {
            return callback(null)
        }

        // On failure the unblurred bitmap is delivered instead.
        o60.i_2.b<Bitmap> { emitter ->
            emitter.a(BitmapBlurer(activity.application).blurBitmap(bitmap, radius))
        }.l(
            d70.a_2.b()
        ).h { _ ->
                o60.i_2.e(bitmap)
            }.g(
                n60.b_2.c()
            ).i(r60.c_2<Bitmap> { callback(it) })
    }
}
