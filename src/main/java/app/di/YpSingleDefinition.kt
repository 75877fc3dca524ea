package app.di

import app.core.ErrorReporter
import app.reporting.ErrorReporterImpl
import app.util2.ActivityLifecycleTracker

/**
 * The second argument is ignored. The lifecycle tracker is the reporter's only dependency.
 */
internal val YpSingleDefinition: Function2<he0.a_2, ee0.a_2, ErrorReporter> =
    { single, _ ->
        ErrorReporterImpl(
            activityLifecycleTracker = single.e(ActivityLifecycleTracker::class, null, null),
        )
    }
