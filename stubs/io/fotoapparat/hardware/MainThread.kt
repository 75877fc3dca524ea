// Stand-in for Fotoapparat's main-thread executor (camera library not served by the registry).
package io.fotoapparat.hardware

import android.os.Handler
import android.os.Looper

private val mainThreadHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [function] on the main thread, after whatever the main looper is doing now. */
fun executeMainThread(function: () -> Unit) {
    mainThreadHandler.post(function)
}
