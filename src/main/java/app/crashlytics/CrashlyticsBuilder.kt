/*
 * Holds a CrashReporter and forwards each typed custom key to it, one call per setter, storing
 * nothing itself.
 */
package app.crashlytics

import crash.CrashReporter

class CrashlyticsBuilder(val crashlytics: CrashReporter) {
    fun setCustomKey(key: String, value: String) {
        crashlytics.setStringKey(key, value)
    }

    fun setCustomBooleanKey(key: String, value : Boolean) {
        crashlytics.setBooleanKey(key, value)
    }
}
