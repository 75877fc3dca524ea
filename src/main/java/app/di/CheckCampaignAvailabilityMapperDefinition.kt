/*
 * Koin definition that constructs a CheckCampaignAvailabilityMapper with no arguments; neither the
 * scope nor the passed parameters are read, so it needs no other registered definitions.
 */
package app.di

import app.campaign.mapping.CheckCampaignAvailabilityMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CheckCampaignAvailabilityMapperDefinition : Function2<Scope, ParametersHolder, CheckCampaignAvailabilityMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CheckCampaignAvailabilityMapper = with(p1) {
        return CheckCampaignAvailabilityMapper(
        )
    }
}
