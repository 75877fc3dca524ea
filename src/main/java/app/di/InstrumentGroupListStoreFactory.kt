/*
 * Koin factory object that ignores both its scope and parameters and returns a new
 * UserTradeProgressMapper on every call.
 */
package app.di

import app.campaign.mapping.UserTradeProgressMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InstrumentGroupListStoreFactory : ((Scope, ParametersHolder) -> UserTradeProgressMapper) {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserTradeProgressMapper {
        return UserTradeProgressMapper()
    }
}
