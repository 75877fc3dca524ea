package app.crashlytics

import crash.CrashReporter

/**
 * Runs the init block once on a fresh builder around this reporter; the builder is not kept after
 * the call.
 */
fun CrashReporter.crashlytics(init: CrashlyticsBuilder.() -> Unit) {
    init(CrashlyticsBuilder(this))
}
