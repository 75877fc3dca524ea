/*
 * Reads this app's own version code from the package manager as a Long. It picks the API 28+ long
 * field or the older int field, and returns -1 when the lookup fails.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import crash.CrashReporter

object AppVersionHelper {
    /**
     * Resolved on first use only, so a successful lookup never fetches the CrashReporter instance.
     */
    private val logger by lazy(LoggerInitializer)

    private object LoggerInitializer : () -> CrashReporter {
        override fun invoke(): CrashReporter = CrashReporter.getInstance()
    }

    fun getVersionCode(context: Context): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            logger.recordException(e)
            -1L
        }
    }
}
