package app.support

import kb0.g0_2
import kb0.i0_2
import kb0.v1_2
import kb0.y0_2

interface CoroutineLauncher {
    fun launchIO(taskName: String? = null, block: suspend i0_2.() -> Unit): v1_2
    fun postDelayed(
        delayMillis: Long,
        dispatcher: g0_2 = y0_2.c(),
        block: suspend i0_2.() -> Unit
    ): v1_2
    /**
     * Takes the scope to launch in; both delayed variants share the same dispatcher default.
     */
    fun postDelayedOnScope(
        scope: i0_2,
        delayMillis: Long,
        dispatcher: g0_2 = y0_2.c(),
        block: suspend i0_2.() -> Unit
    ): v1_2
}
