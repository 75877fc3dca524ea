package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.platform.AnalyticsTracker
import kotlin.jvm.functions.Function2
import app.platform.timeframes.TimeFrameAnalytics

object ConfigRepositoryFactory : Function2<Scope, ParametersHolder, TimeFrameAnalytics> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TimeFrameAnalytics {
        // Each call builds a new TimeFrameAnalytics around the AnalyticsTracker from scope.
        return TimeFrameAnalytics(scope.get(AnalyticsTracker::class, null, null))
    }
}
