/*
 * Builds the intents that open CallActivity for an incoming call invite, carrying the invite and
 * its notification id as extras under fixed keys. Both public extensions go through
 * putCallInviteExtras, so the keys, action and launch flags are set in one place;
 * createCallPendingIntent also wraps the result in an immutable activity PendingIntent.
 */
package app.call2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lanrevex.screens.call.CallActivity
import com.twilio.voice.CallInvite

internal fun Context.createCallPendingIntent(
    action: String,
    callInvite: CallInvite,
    notificationId: Int
): PendingIntent = buildCallActivityPendingIntent(this, action, callInvite, notificationId)

internal fun Intent.addCallInviteExtras(
    action: String,
    callInvite: CallInvite,
    notificationId: Int,
    addNewTaskFlags: Boolean
): Intent = putCallInviteExtras(action, callInvite, notificationId, addNewTaskFlags)

private fun buildCallActivityPendingIntent(
    context: Context,
    action: String,
    callInvite: CallInvite,
    notificationId: Int
): PendingIntent {
    val intent =
        Intent(context, CallActivity::class.java).putCallInviteExtras(
            action,
            callInvite,
            notificationId
        )
    // The notification id doubles as the request code, so invites shown under different
    // notifications get separate PendingIntents rather than one shared entry.
    return PendingIntent.getActivity(
        context,
        notificationId,
        intent,
        PendingIntent.FLAG_IMMUTABLE
    )
}

private fun Intent.putCallInviteExtras(
    performAction: String,
    callInvite: CallInvite,
    notificationId: Int,
    withFlags: Boolean = true
): Intent = apply {
    setAction(performAction)
    putExtra("INCOMING_CALL_INVITE", callInvite)
    putExtra("INCOMING_CALL_NOTIFICATION_ID", notificationId)
    if (withFlags) {
        addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }
}
