/*
 * Blurs a bitmap off the main thread and hands the result to a callback on the main thread.
 * Invoking the task with a bitmap runs a BitmapBlurer, built on the activity's application, on the
 * IO scheduler.
 */
package app.campaign

import android.app.Activity
import android.graphics.Bitmap
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/** Threaded blur. Completes with [callback] called. */
internal class ActivityBlurTask(
    private val radius: Int,
    private val activity: Activity,
    private val callback: (Bitmap?) -> Unit
) : (Bitmap) -> Unit {

    /** Run the blur pipeline. */
    override fun invoke(bitmap: Bitmap) {
        // The callback gets null at once, with no blur scheduled, only when both width and height
        // are non-positive.
        if(bitmap.height <= 0 && bitmap.width <= 0) {
            return callback(null)
        }

        // On failure the unblurred bitmap is delivered instead.
        Single.create<Bitmap> { emitter ->
            emitter.onSuccess(BitmapBlurer(activity.application).blurBitmap(bitmap, radius))
        }.subscribeOn(
            Schedulers.io()
        ).onErrorResumeNext { _ ->
                Single.just(bitmap)
            }.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(Consumer<Bitmap> { callback(it) })
    }
}
