/*
 * On reset, it logs an expired-token analytics event and reports the error. Then it lets the
 * tracker's current activity react, if that activity is an AppActivityImpl.
 */
package app.util2

import analytics.Analytics
import app.core.ErrorReporter
import app.support.ResettableState
import com.lanrevex.exceptions.SocketTokenDeadException
import com.lanrevex.screens.AppActivityImpl

class TokenExpiredHandler(
    private val logger: ErrorReporter,
    private val topActivityProvider: ActivityLifecycleTracker
) : ResettableState {

    override fun reset() {
        // Logging and reporting happen even when no activity can react.
        Analytics.logEvent2("token_expired", null)
        logger.reportError(SocketTokenDeadException())

        // Only an AppActivityImpl on top handles the dead token; otherwise nothing happens.
        when (val topActivity = topActivityProvider.currentActivity) {
            is AppActivityImpl -> topActivity.handleTokenDead()
            null -> Unit
            else -> Unit
        }
    }
}
