/*
 * Converts an invite-friend network response into the domain model by copying only `offerType` and
 * ignoring any other response data.
 */
package invite

import app.support.ResultWrapper
import com.lanrevex.domain.invitefriend.model.InviteFriendInfo
import com.lanrevex.network.api.models.invite_friend.response.InviteFriendInfoResponse

class InviteFriendInfoMapper : ResultWrapper<InviteFriendInfoResponse, InviteFriendInfo>() {
    override fun map(response: InviteFriendInfoResponse): InviteFriendInfo {
        return InviteFriendInfo(
            offerType = response.offerType
        )
    }
}
