/*
 * Creates a new ActivityLifecycleTracker with no dependencies, ignoring both the scope and the
 * parameters holder on each call.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.util2.ActivityLifecycleTracker

internal object BareDefinition : Function2<Scope, ParametersHolder, ActivityLifecycleTracker> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): ActivityLifecycleTracker = ActivityLifecycleTracker()
}
