package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.platform.AccountAnalytics
import kotlin.jvm.functions.Function2
import app.platform.timeframes.TimeFrameAnalytics

object ConfigRepositoryFactory : Function2<Scope, ParametersHolder, TimeFrameAnalytics> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TimeFrameAnalytics {
        // Each call builds a new TimeFrameAnalytics around the AccountAnalytics from scope.
        return TimeFrameAnalytics(scope.get(AccountAnalytics::class, null, null))
    }
}
