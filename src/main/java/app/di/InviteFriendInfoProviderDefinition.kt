/*
 * Builds an InviteFriendInfoProvider whose repository is the unqualified InviteFriendRepository
 * resolved from the scope; call parameters are ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import invitefriend.InviteFriendInfoProvider
import invitefriend.InviteFriendRepository

internal val InviteFriendInfoProviderDefinition: Function2<Scope, ParametersHolder, InviteFriendInfoProvider> =
    { single, _ ->
        InviteFriendInfoProvider(
            repository = single.get(InviteFriendRepository::class, null, null),
        )
    }
