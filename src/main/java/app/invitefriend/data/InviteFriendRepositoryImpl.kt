/*
 * Fetches invite-friend information from the network API and turns the raw response into the
 * domain InviteFriendInfo through the injected mapper, with no caching or error handling in
 * between.
 */
package app.invitefriend.data

import com.lanrevex.domain.invitefriend.model.InviteFriendInfo
import com.lanrevex.network.api.InviteFriendApi
import invite.InviteFriendInfoMapper
import invitefriend.InviteFriendRepository

class InviteFriendRepositoryImpl(
    private val inviteFriendApi: InviteFriendApi,
    private val inviteFriendInfoResponseMapper: InviteFriendInfoMapper
) : InviteFriendRepository {

    override fun getInviteFriendInfo(): InviteFriendInfo {
        val inviteFriendInfo = inviteFriendApi.getInviteFriendInfo()

        return inviteFriendInfoResponseMapper.map(inviteFriendInfo)
    }
}
