/*
 * Records a screen's token, its lifecycle state and when it entered that state.
 */
package app.trading.socket2

import androidx.lifecycle.Lifecycle

@ConsistentCopyVisibility
data class ScreenLifecycleState internal constructor (
    val screenToken: String,
    val screenState: Lifecycle.State,
    val stateEnterTimeMillis: Long,
) {
    /**
     * True only when the token equals the exact literal "<app>".
     */
    val isAppScreen get() = screenToken == "<app>"

}
