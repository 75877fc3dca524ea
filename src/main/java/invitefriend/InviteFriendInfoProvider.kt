/*
 * Interactor whose block ignores its null input and fetches invite-friend info from the repository
 * each time it runs.
 */
package invitefriend

import app.core.Interactor
import com.lanrevex.domain.invitefriend.model.InviteFriendInfo

class InviteFriendInfoProvider(private val repository: InviteFriendRepository) : Interactor<Nothing?, InviteFriendInfo>() {
	override val block: (Nothing?) -> InviteFriendInfo = { repository.getInviteFriendInfo() }
}
