package camera.errors

import android.os.Looper
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.hardware.executeMainThread

// Wraps the callback so that it always runs on the main thread
fun ((CameraException) -> Unit).ensureMainThread(): (CameraException) -> Unit = { cameraException ->
    if (Looper.myLooper() == Looper.getMainLooper()) {
        // On the main thread the callback runs synchronously, before this lambda returns.
        invoke(cameraException)
    } else {
        executeMainThread {
            invoke(cameraException)
        }
    }
}
