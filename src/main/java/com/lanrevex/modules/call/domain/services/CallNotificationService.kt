/*
 * Runs an Android service that turns call actions into foreground call notifications and tears
 * them down again. Actions arrive two ways: as start intents, which onStartCommand reads and also
 * forwards to a bound client, or as messages a bound client sends through the Messenger, which
 * ServiceHandler handles on its own background thread. Both paths meet in handleAction, which
 * shows the incoming or ongoing call notification or ends the call through stopCall. A wake lock
 * taken for an incoming call is kept in a field so stopCall can release it later. onCreate must
 * run first because it builds the Messenger that onBind returns.
 */
package com.lanrevex.modules.call.domain.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.call.CallActionMessage
import app.call2.WakeLockManager
import app.call2.addCallInviteExtras
import app.call2.createCallPendingIntent
import app.call2.addCallInviteExtras
import calls.AudioDeviceMapper
import calls.CallInviteManager
import call.notification.IncomingCallNotifications
import call.notification.OngoingCallNotifications
import analytics.Analytics
import com.lanrevex.screens.call.CallActivity
import com.twilio.voice.CallInvite
import java.lang.ref.WeakReference

/**
 * Manages the notifications of incoming and ongoing calls.
 */
class CallNotificationService : Service() {

    companion object {
        private val TAG = this::class.java.simpleName
    }

    /**
     * Lazy so the system service is looked up on first use, after the service context is attached.
     */
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * The same instance acquires the incoming-call wake lock and later releases it in stopCall.
     */
    private val wakeLockManager: WakeLockManager by lazy {
        WakeLockManager(this)
    }
    /**
     * Only the reject path uses it, to dismiss the call invite.
     */
    private val callInviteManager: CallInviteManager by lazy {
        CallInviteManager(this)
    }
    /**
     * Set when an incoming call takes a wake lock and read in stopCall; volatile because
     * handleAction can run on the main thread through onStartCommand or on the handler thread
     * through ServiceHandler.
     */
    @Volatile
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Assigned in onCreate, which the system calls before onBind.
     */
    private lateinit var serviceMessenger: Messenger
    private var serviceThread: HandlerThread? = null
    /**
     * Reply messenger of the bound client, written by ServiceHandler on message 1 and read in
     * onStartCommand; while it is null, forwarding is skipped.
     */
    @Volatile
    private var clientMessenger: Messenger? = null

    /**
     * Binds a client to this service
     *
     * @param intent The intent to bind
     * @return The binder of the service messenger
     */
    override fun onBind(intent: Intent): IBinder {
        return serviceMessenger.binder
    }

    /**
     * Creates the service and initializes the Messenger.
     */
    override fun onCreate() {
        super.onCreate()
        // Create a HandlerThread for the ServiceHandler
        val serviceThread = HandlerThread("${TAG}Thread")
        // The thread must be started before its looper is read below; an unstarted HandlerThread
        // returns a null looper.
        serviceThread.start()
        this.serviceThread = serviceThread
        // Messages sent to this Messenger are handled on the new thread, not the main thread.
        serviceMessenger = Messenger(ServiceHandler(this, serviceThread.looper))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called with no ids, so no notification is cancelled by id and stopSelf() is called
        // without a start id.
        stopCall()
        serviceThread?.quitSafely()
    }

    /**
     * Called every time a client starts the service by calling startService.
     * Forwards the action to a connected client and handles it.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        // An intent without an action is ignored, and the service is not restarted if it is
        // killed.
        if (intent.action == null) {
            return START_NOT_STICKY
        }

        val action = intent.action
        // Defaults to 0 when the extra is missing; the same id serves as notification id and as
        // PendingIntent request code.
        val notificationId = intent.getIntExtra("INCOMING_CALL_NOTIFICATION_ID", 0)
        val callInvite: CallInvite? = AudioDeviceMapper.getCallInvite(intent)

        if (action != null) {
            // Sent as message 2 with the action string as obj before the service acts on it;
            // skipped when no client has registered.
            clientMessenger?.send(Message.obtain(null, 2, action))
            handleAction(action, callInvite, notificationId, startId)
        }

        return START_NOT_STICKY
    }

    /**
     * Any other action, including null, does nothing. startId is null when ServiceHandler calls
     * this, so stopCall then uses stopSelf() and ignores pending start requests.
     */
    private fun handleAction(action : String?, callInvite: CallInvite?, notificationId: Int, startId: Int? = null) {
        when(action) {
            "com.lanrevex.calls.ACTION_INCOMING_CALL" -> handleIncomingCall(callInvite, notificationId)
            "com.lanrevex.calls.ACTION_ONGOING_CALL" -> handleOngoingCall(callInvite, notificationId)
            "com.lanrevex.calls.ACTION_REJECT_CALL" -> {
                callInvite?.let {
                    // Only the reject path dismisses the invite; accept, cancel and hangup only
                    // end the notification and the service.
                    callInviteManager.dismiss(it)
                }
                stopCall(startId, notificationId)
            }
            "com.lanrevex.calls.ACTION_ACCEPT_CALL",
            "com.lanrevex.calls.ACTION_CANCEL_CALL",
            "com.lanrevex.calls.ACTION_HANGUP_CALL" -> {
                stopCall(startId, notificationId)
            }
        }
    }


    /**
     * Shows the incoming call notification in the foreground and,
     * unless Do Not Disturb is on, launches the call screen.
     * @param callInvite
     * @param notificationId
     */
    private fun handleIncomingCall(callInvite: CallInvite?, notificationId: Int) {
        Log.d(TAG, "Handling incoming call from")
        // Without an invite, nothing is shown and no analytics event is sent.
        callInvite ?: return

        //Handle the call invite, reject button
        val rejectCallIntent = Intent(this, CallNotificationService::class.java)
        // Targets this service with the reject action, so a tap on reject comes back through
        // onStartCommand; notificationId as request code keeps intents for different calls apart.
        val rejectCallPendingIntent = PendingIntent.getService(
            this,
            notificationId,
            rejectCallIntent.addCallInviteExtras(
                "com.lanrevex.calls.ACTION_REJECT_CALL",
                callInvite,
                notificationId,
                false
            ),
            PendingIntent.FLAG_IMMUTABLE
        )


        val callConnectionNotifications = IncomingCallNotifications(this)

        val callerName = callInvite.customParameters["callerName"]
        val callerJobTitle = callInvite.customParameters["callerJobTitle"]

        val notification: Notification = callConnectionNotifications
            .createIncomingCallNotification(
                this.createCallPendingIntent("com.lanrevex.calls.ACTION_INCOMING_CALL_NOTIFICATION", callInvite, notificationId),
                this.createCallPendingIntent("com.lanrevex.calls.ACTION_ACCEPT_CALL", callInvite, notificationId),
                rejectCallPendingIntent!!,
                callerName,
                callerJobTitle
            )

        var showNotification = false

        // API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same rule as canShowNotification: an empty channel id, or a channel with importance
            // none, keeps the notification hidden.
            if (!TextUtils.isEmpty(notification.channelId)) {
                showNotification = notificationManager
                    .getNotificationChannel(notification.channelId).importance != NotificationManager.IMPORTANCE_NONE
            }
        } else {
            showNotification = NotificationManagerCompat.from(this).areNotificationsEnabled()
        }

        // Logged whether or not the notification will show, with the call parameters merged in
        // after the flag.
        Analytics.logEvent("call_received", hashMapOf<String, Any>("is_notification_enabled" to showNotification).apply {
            putAll(AudioDeviceMapper.buildCallParams(this@CallNotificationService, callInvite))
        })

        if (!showNotification) {
            return
        }

        // Makes the service foreground under notificationId, the id stopCall later cancels.
        startForeground(notificationId, notification)

        // Check if the phone is in Do Not Disturb equal to or greater than PRIORITY
        // and notify the user with the FullScreen Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any filter at or above priority, meaning priority, none or alarms, returns here
            // without opening the call screen or taking the wake lock.
            if (notificationManager.currentInterruptionFilter
                >= NotificationManager.INTERRUPTION_FILTER_PRIORITY
            ) {
                return
            }
        }

        //Launch CallActivity
        val activityIntent: Intent
        // The call screen is launched directly only when the device is reported idle; otherwise
        // only the notification is shown.
        if (AudioDeviceMapper.isDeviceIdle(this)) {
            activityIntent = Intent(applicationContext, CallActivity::class.java)
            startActivity(activityIntent.addCallInviteExtras(
                "com.lanrevex.calls.ACTION_INCOMING_CALL_NOTIFICATION",
                callInvite,
                notificationId,
                true
            ))
        }

        // Reached only when the notification was shown and Do Not Disturb did not return early;
        // stopCall releases this lock.
        wakeLock = wakeLockManager.acquireOngoingCallWakeLock()
    }


    /**
     * Shows the ongoing call notification in the foreground.
     * @param callInvite
     * @param notificationId
     */
    private fun handleOngoingCall(callInvite: CallInvite?, notificationId: Int) {
        Log.d(TAG, "Handling ongoing call from")
        callInvite ?: return

        val callConnectionNotifications = OngoingCallNotifications(this)

        val callerName = callInvite.customParameters["callerName"]

        // Both intents carry the invite and notificationId; the hangup action comes back through
        // onStartCommand and ends in stopCall.
        val notification: Notification = callConnectionNotifications
            .createOngoingCallNotification(
                callerName,
                this.createCallPendingIntent("com.lanrevex.calls.ACTION_ONGOING_CALL_NOTIFICATION", callInvite, notificationId),
                this.createCallPendingIntent("com.lanrevex.calls.ACTION_HANGUP_CALL", callInvite, notificationId)
            )

        if (!canShowNotification(notification)) {
            return
        }

        // When notificationId matches the incoming call's id, this notification replaces the
        // incoming one.
        startForeground(notificationId, notification)
    }

    /**
     * On API 26 and up, false for an empty channel id, otherwise true unless the channel's
     * importance is none; below 26 it falls back to whether the app's notifications are enabled.
     */
    private fun canShowNotification(notification: Notification): Boolean =
        // API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !TextUtils.isEmpty(notification.channelId) &&
                notificationManager.getNotificationChannel(notification.channelId)
                    .importance != NotificationManager.IMPORTANCE_NONE
        } else {
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        }

    /**
     * Releases the wake lock, removes the notification and stops the service.
     */
    private fun stopCall(startId: Int? = null, notificationId: Int? = null) {
        // Releases the lock from the last incoming call, if one was taken.
        wakeLock?.also {
            wakeLockManager.releaseWakeLock(it)
        }
        // Both branches drop foreground state and remove its notification; the constant form
        // exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }

        // Cancels by id as well, which removes a posted notification even when the service is not
        // in the foreground.
        notificationId?.let {
            notificationManager.cancel(it)
        }
        // stopSelf(startId) stops only if no later start request has arrived; stopSelf() asks to
        // stop regardless.
        if (startId != null) {
            stopSelf(startId)
        } else {
            stopSelf()
        }
    }

    /**
     * Holds the service only weakly, so queued messages do not keep a destroyed service alive;
     * messages arriving after it is collected are dropped.
     */
    private class ServiceHandler(service: CallNotificationService,
                                 looper: Looper) : Handler(looper) {
        val serviceRef = WeakReference(service)

        override fun handleMessage(msg: Message) {
            serviceRef.get()?.let { service ->
                when (msg.what) {
                    // A client connects and hands over its reply messenger
                    1 -> {
                        // Replaces any earlier client; a message without replyTo clears it.
                        service.clientMessenger = msg.replyTo
                    }
                    // A client sends a call action to handle
                    3 -> {
                        // obj must be a CallActionMessage; other what values are ignored.
                        val callActionMessage = msg.obj as CallActionMessage
                        service.handleAction(
                            callActionMessage.action,
                            callActionMessage.callInvite,
                            callActionMessage.notificationId
                        )
                    }
                }
            }
        }
    }
}
