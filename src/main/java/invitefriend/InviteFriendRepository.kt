/*
 * Source of invite-friend info, read synchronously with no arguments.
 */
package invitefriend

import com.lanrevex.domain.invitefriend.model.InviteFriendInfo

interface InviteFriendRepository {
	fun getInviteFriendInfo(): InviteFriendInfo
}
