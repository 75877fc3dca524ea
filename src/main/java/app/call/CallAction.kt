/*
 * Pairs an action string with a required Twilio CallInvite and a notification id, with value
 * equality over all three fields.
 */
package app.call

import com.twilio.voice.CallInvite

class CallAction (
    val action: String,
    val callInvite: CallInvite,
    val notificationId: Int
) {
    /**
     * The invite comparison delegates to CallInvite's own equals, so two actions match only if
     * their invites do.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallAction) return false

        if (action != other.action) return false
        if (callInvite != other.callInvite) return false
        if (notificationId != other.notificationId) return false

        return true
    }

    /**
     * Mixes fields in the same order as equals with multiplier 31, so equal actions get equal
     * hashes; the Int id is added as is.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + callInvite.hashCode()
        result = 31 * result + notificationId
        return result
    }

    override fun toString(): String {
        return "CallAction(action=$action, callInvite=$callInvite, notificationId=$notificationId)"
    }
}
