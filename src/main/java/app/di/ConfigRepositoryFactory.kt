package app.di

import app.platform.AnalyticsTracker
import kotlin.jvm.functions.Function2
import app.platform.timeframes.TimeFrameAnalytics

object ConfigRepositoryFactory : Function2<he0.a_2, ee0.a_2, TimeFrameAnalytics> {
    override fun invoke(scope: he0.a_2, parameters: ee0.a_2): TimeFrameAnalytics {
        // Each call builds a new TimeFrameAnalytics around the AnalyticsTracker from scope.
        return TimeFrameAnalytics(scope.e(AnalyticsTracker::class, null, null))
    }
}
