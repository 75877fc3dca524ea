package device

import android.os.Build

/** The device as the system describes it. */
object DeviceInfo {

    /** The model name the user sees, e.g. "Pixel 7"; null when the system gives none. */
    fun getModel(): String? = Build.MODEL
}
