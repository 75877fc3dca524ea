package contextutil

import okhttp3.Interceptor
import android.content.Context

object ContextHolder {
    /**
     * Declared as a val set to null, so callers must always handle null.
     */
    val provider: Interceptor? = null

    // Nothing to set up here; provider stays null.
    fun initialize(context: Context) {
    }
}
