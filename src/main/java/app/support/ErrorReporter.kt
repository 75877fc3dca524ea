/*
 * Logs every reported throwable to Logcat. When send is true, it also forwards the throwable to
 * the crash reporter. Request errors carry a context map: method, URL, network type, foreground
 * state, top activity, HTTP details for network exceptions, and connectivity flags. The crash
 * reporter is resolved through Koin on first access, so that lookup happens only once something is
 * actually sent.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.support

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import android.util.Log
import app.network.NetworkUtils
import app.util2.ActivityLifecycleTracker
import app.util2.AppConfig2
import app.util2.recordException
import com.lanrevex.App
import com.lanrevex.utils.network.NetworkException
import com.lanrevex.utils.network.NetworkExceptionWithInfo
import okhttp3.Request
import org.koin.mp.KoinPlatformTools
import crash.CrashReporter

class ErrorReporter(private val topActivityProvider: ActivityLifecycleTracker) : app.core.ErrorReporter,
    KoinComponent {

    // Resolved on first use from the component's own scope, or from the root scope otherwise.
    private val crashReporter: CrashReporter by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(CrashReporter::class, null, null)
    }

    override fun reportRequestError(throwable: Throwable, request: Request, send: Boolean) {
        logStackTrace(throwable)
        // The local log happens even when send is false, as on the token interceptor's IOException
        // path.
        if (!send) return

        val extra = mutableMapOf<String, String?>()
        val method = request.method
        val url = request.url.toString()

        extra["Request Method"] = method
        extra["Request URL"] = url
        extra["Network Type"] = NetworkUtils.getNetworkTypeName(App.Companion.appContext)
        // Stored as "true" or "false"; the top-activity entry is added only when an activity is
        // known.
        extra["Is Foreground"] = topActivityProvider.hasStartedActivity.toString()

        topActivityProvider.currentActivity?.let { activity ->
            extra["Top Activity"] = activity.javaClass.simpleName
        }

        // The NetworkExceptionWithInfo check is nested, so it applies only to throwables that are
        // also NetworkException.
        if (throwable is NetworkException) {
            extra["HTTP Code"] = throwable.httpCode().toString()
            extra["User Description"] = throwable.userDescription()
            if (throwable is NetworkExceptionWithInfo) {
                extra["Error Info"] = throwable.message
            }
        }

        val connStatus = NetworkUtils.getConnectionStatus()
        extra["Internet Capability"] = connStatus.hasCapabilityInternet.toString()
        extra["Network Validated"] = connStatus.hasCapabilityValidated.toString()
        extra["Is WiFi Enabled"] = NetworkUtils.isWifiEnabled2.toString()

        // Sends the throwable with the collected context map through the recordException
        // extension.
        crashReporter.recordException(throwable, extra)
    }

    override fun reportError(throwable: Throwable, send: Boolean) {
        logStackTrace(throwable)
        if (send) {
            crashReporter.report(throwable)
        }
    }

    private fun logStackTrace(throwable: Throwable) {
        // The whole trace becomes one error entry tagged with the app package.
        val trace = Log.getStackTraceString(throwable)
        Log.e(AppConfig2.appPackage, trace)
    }
}
