/*
 * Koin factory object that ignores its scope and parameters and returns a new
 * FindUserCampaignsMapper on every call.
 */
package app.di

import app.campaign.mapping.FindUserCampaignsMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileStorageFactory: ((Scope, ParametersHolder) -> FindUserCampaignsMapper) {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FindUserCampaignsMapper {
        return FindUserCampaignsMapper()
    }
}
