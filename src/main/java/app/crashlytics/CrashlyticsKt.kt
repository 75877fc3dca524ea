/*
 * Runs a key-setting block against a new CrashlyticsBuilder that wraps this reporter.
 */
package app.crashlytics

import crash.CrashReporter

fun CrashReporter.setCustomKeys(init: CrashlyticsBuilder.() -> Unit) {
    init(CrashlyticsBuilder(this))
}
