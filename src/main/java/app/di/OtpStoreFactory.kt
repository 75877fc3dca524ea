/*
 * Koin factory object that ignores both its scope and parameters and returns a new
 * EconomicCalendarEventMapper on every call.
 */
package app.di

import app.calendar2.EconomicCalendarEventMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OtpStoreFactory : ((Scope, ParametersHolder) -> EconomicCalendarEventMapper) {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EconomicCalendarEventMapper {
        return EconomicCalendarEventMapper()
    }
}
