/*
 * Binds the ErrorReporter type to app.support.ErrorReporter, built with the scope's
 * ActivityLifecycleTracker as its topActivityProvider.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.core.ErrorReporter
import app.util2.ActivityLifecycleTracker

internal val ErrorReporterDefinition: Function2<Scope, ParametersHolder, ErrorReporter> =
    { single, _ ->
        app.support.ErrorReporter(
            topActivityProvider = single.get(ActivityLifecycleTracker::class, null, null),
        )
    }
