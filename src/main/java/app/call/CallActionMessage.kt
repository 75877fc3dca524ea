/*
 * Same shape as CallAction but the invite may be null, so a message can carry an action and
 * notification id with no invite attached.
 */
package app.call

import com.twilio.voice.CallInvite

class CallActionMessage (
    val action: String,
    val callInvite: CallInvite?,
    val notificationId: Int
) {
    /**
     * Two messages with null invites and the same action and id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallActionMessage) return false

        if (action != other.action) return false
        if (callInvite != other.callInvite) return false
        if (notificationId != other.notificationId) return false

        return true
    }

    /**
     * A null invite adds 0, so only the action and id drive the hash; e.g. action hash h and id 5
     * give 31*(31*h+0)+5.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + (callInvite?.hashCode() ?: 0)
            result = 31 * result + notificationId
        return result
    }

    override fun toString(): String {
        return "CallActionMessage(action=$action, callInvite=$callInvite, notificationId=$notificationId)"
    }
}
