/*
 * Adapts a Fotoapparat pending result into an RxJava Single over its future.
 */
package app.camera

import io.fotoapparat.result.PendingResult
import io.reactivex.Single

internal fun <T> PendingResult<T>.adaptToFuture(): Single<T> {
    return adapt { future -> Single.fromFuture(future) }
}
