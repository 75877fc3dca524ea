package contextutil

import android.content.Context
import ec0.w_2

object ContextHolder {
    /**
     * Declared as a val set to null, so callers must always handle null.
     */
    val provider: w_2? = null

    // Nothing to set up here; provider stays null.
    fun initialize(context: Context) {
    }
}
