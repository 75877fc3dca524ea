package app.di

import invitefriend.InviteFriendInfoProvider
import invitefriend.InviteFriendRepository

/**
 * The second lambda argument is ignored. Only the repository is resolved here.
 */
internal val QsFactoryDefinition: Function2<he0.a_2, ee0.a_2, InviteFriendInfoProvider> =
    { single, _ ->
        InviteFriendInfoProvider(
            repository = single.e(InviteFriendRepository::class, null, null),
        )
    }
