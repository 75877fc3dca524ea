package app.call3

import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import app.call.CallAction
import app.call.CallActionMessage
import app.call.IncomingCallDetails
import app.dialogs.showPermissionDialog
import call.navigation.CallScreenViewModel
import call.navigation.CallsScreen
import calls.AudioDeviceMapper
import analytics.Analytics
import com.lanrevex.modules.call.domain.services.CallNotificationService
import com.lanrevex.screens.SplashActivity
import com.twilio.voice.CallInvite
import java.lang.ref.WeakReference
import screens.base.mvvm.BaseMvvmFragment

/**
 * Shows the call screen in a host activity. It relays call actions to a call service either over a
 * bound messenger or, before binding completes, through service intents. It also receives action
 * messages back from that service on its own background thread.
 */
class CallFragment : BaseMvvmFragment<CallScreenViewModel>(CallScreenViewModel::class) {

    /**
     * Read lazily from the arguments set in newInstance; a missing key yields an empty string,
     * which matches no branch of the start-up `when` in onViewCreated.
     */
    private val actionName by lazy { requireArguments().getString("action", "") }
    /**
     * On API 33 and later the typed getter is used. Older releases cast with `as?`, so a
     * parcelable of another type becomes null rather than throwing. Everything downstream treats a
     * null invite as possible.
     */
    private val callInvite by lazy {
        val bundle = requireArguments()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("call_invite", CallInvite::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("call_invite") as? CallInvite
        }
    }
    /**
     * Defaults to 0 when absent and is forwarded unchanged with every action sent to the service.
     */
    private val notificationId by lazy { requireArguments().getInt("notification_id", 0) }

    private val keyguardManager by lazy {
        requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }
    /**
     * Registered during field initialisation, because activity result launchers must be registered
     * before the fragment is started. An empty result map counts as granted, because `all` on an
     * empty collection is true.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted: Map<String, Boolean> ->
        if (isGranted.values.all { it }) {
            // Re-enters the permission check rather than accepting directly, so acceptance only
            // happens once the mapper reports nothing missing.
            requestPermissions()
            Analytics.logEvent(
                "call_permission_granted",
                mapOf(
                    "permissions" to isGranted.values.toString(),
                    "call_sid" to (callInvite?.callSid.toString())
                )
            )
        } else {
            // Any denial shows the permission dialog and leaves the call unaccepted.
            activity?.let { it.showPermissionDialog(AudioDeviceMapper.getRequiredPermissions()) }
        }
    }
    /**
     * Must be assigned before bindService runs, since onServiceConnected reads it to set
     * `replyTo`.
     */
    private lateinit var fragmentMessenger: Messenger
    private var callHandlerThread: HandlerThread? = null
    /**
     * Stays null until the binding connects and after a disconnect. While it is null, sendAction
     * falls back to startService.
     */
    private var serviceMessenger: Messenger? = null
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            serviceMessenger = Messenger(service)
            val message = Message.obtain(null, 1) // Hands the fragment's messenger to the service
            message.replyTo = fragmentMessenger
            serviceMessenger?.send(message)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            serviceMessenger = null
        }
    }


    override fun createViewModel(arguments: Bundle): CallScreenViewModel {
        val details = IncomingCallDetails(
            callerAvatar = callInvite?.customParameters?.get("callerAvatar"),
            callerName = callInvite?.customParameters?.get("callerName"),
            callerJobTitle = callInvite?.customParameters?.get("callerJobTitle"),
            reason = callInvite?.customParameters?.get("reason")
        )
        return CallScreenViewModel(actionName, details, callInvite)
    }

    @Composable
    override fun renderScreen(viewModel: CallScreenViewModel) {
        CallsScreen(viewModel = viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Create a new handler thread for the fragment
        val handlerThread = HandlerThread("${TAG}Thread")
        handlerThread.start()
        callHandlerThread = handlerThread

        // Create a handler for the fragment
        fragmentMessenger = Messenger(CallHandler(this, handlerThread.looper))

        // Bind the service
        activity?.let { activity ->
            val serviceIntent = Intent(activity, CallNotificationService::class.java)
            // Flags of 0 omit BIND_AUTO_CREATE, so this binding does not create the service
            // itself. It connects only when the service exists by other means.
            activity.bindService(serviceIntent, serviceConnection, 0)
            // Tied to the view lifecycle, so the callback is removed with the view. Back always
            // closes the call activity.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                finishCallActivity()
            }
            // Keeps the display awake and lets the call UI appear above the lock screen. onDestroy
            // reverses both settings.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                activity.setShowWhenLocked(true)
            } else {
                @Suppress("DEPRECATION")
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            }
        }
        return view
    }

    // Handler for the fragment's thread
    class CallHandler(fragment: CallFragment, looper: Looper) : Handler(looper) {
        private val fragmentRef = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            fragmentRef.get()?.let { fragment ->
                when (msg.what) {
                    // Only `what == 2` is handled. Its `obj` must be a String, or the cast throws,
                    // and strings other than the three listed are ignored.
                    2 -> { // Action message
                        when (msg.obj as String) {
                            "com.lanrevex.calls.ACTION_REJECT_CALL" -> fragment.viewModel.onRejectClick()
                            "com.lanrevex.calls.ACTION_CANCEL_CALL" -> fragment.finishCallActivity()
                            "com.lanrevex.calls.ACTION_HANGUP_CALL" -> fragment.viewModel.endCall()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // quitSafely lets messages already due be handled before the looper stops, and later ones
        // are discarded.
        callHandlerThread?.quitSafely()
        callHandlerThread = null

        // Unbind the service
        activity?.let { activity ->
            activity.unbindService(serviceConnection)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                activity.setShowWhenLocked(false)
            } else {
                @Suppress("DEPRECATION")
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each collector reacts to a one-shot view-model event. Reject and disconnect first tell
        // the service, then close the activity.
        collect(viewModel.reject) {
            sendAction("com.lanrevex.calls.ACTION_REJECT_CALL", callInvite, notificationId)
            finishCallActivity()
        }

        collect(viewModel.disconnected) {
            sendAction("com.lanrevex.calls.ACTION_HANGUP_CALL", callInvite, notificationId)
            finishCallActivity()
        }

        // Collapsing leaves the call screen without ending the call. It first asks to dismiss the
        // keyguard. If this activity is the only one in its task, it replaces the task with the
        // splash screen; otherwise it finishes back to the previous activity.
        collect(viewModel.collapse) {
            activity?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    keyguardManager.requestDismissKeyguard(it, null)
                } else {
                    @Suppress("DEPRECATION")
                    it.window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                }
                if (it.isTaskRoot) {
                    val intent = Intent(context, SplashActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.startActivity(intent)
                } else {
                    it.finish()
                }
            }
        }

        collect(viewModel.answer) {
            requestPermissions()
        }

        collect(viewModel.backPressed) {
            finishCallActivity()
        }

        // Handles the action the screen was opened with. Accept goes through the permission check
        // with isOnStart set to true, hang-up ends the call, and any other action waits for user
        // input.
        when (actionName) {
            "com.lanrevex.calls.ACTION_ACCEPT_CALL" -> {
                requestPermissions(true)
            }
            "com.lanrevex.calls.ACTION_HANGUP_CALL" -> {
                viewModel.endCall()
            }
        } 
    }

    /**
     * With permissions missing, it launches the request, and the launcher callback calls back in
     * here. Otherwise it tells the service the call is ongoing and accepts. For example, a tap on
     * answer gives isOnStart false and so acceptIncomingCall(true), while opening with the accept
     * action gives acceptIncomingCall(false).
     */
    fun requestPermissions(isOnStart: Boolean = false) {
        val context = requireContext()
        if (AudioDeviceMapper.hasMissingPermissions(context)) {
            permissionLauncher.launch(AudioDeviceMapper.getRequiredPermissions())
            Analytics.logEvent(
                "call_permission_requested",
                mapOf(
                    "permissions" to AudioDeviceMapper.getRequiredPermissions().contentToString(),
                    "call_sid" to (callInvite?.callSid.toString())
                )
            )
        } else {
            sendAction("com.lanrevex.calls.ACTION_ONGOING_CALL", callInvite, notificationId)
            viewModel.acceptIncomingCall(!isOnStart)
        }
    }

    /**
     * Sends message `what == 3` carrying the action when bound. Since send returns Unit, the elvis
     * branch runs only when serviceMessenger is null. It then starts the service with the action
     * and extras, and only if the fragment still has a context.
     */
    private fun sendAction(action: String, callInvite: CallInvite?, notificationId: Int) {
        serviceMessenger?.send(
            Message.obtain(null, 3, CallActionMessage(action, callInvite, notificationId))
        ) ?: context?.let {
            val intent = Intent(requireContext(), CallNotificationService::class.java)
            intent.action = action
            intent.putExtra("INCOMING_CALL_INVITE", callInvite)
            intent.putExtra("INCOMING_CALL_NOTIFICATION_ID", notificationId)
            it.startService(intent)
        }
    }

    /**
     * When this activity is the task root, the whole task is removed, including its recents entry;
     * otherwise only this activity finishes.
     */
    private fun finishCallActivity() {
        activity?.let { activity ->
            if (activity.isTaskRoot) {
                activity.finishAndRemoveTask()
            } else {
                activity.finish()
            }
        }
    }

    companion object {
        /**
         * Inside the companion, `this` is the companion object, so the value is its simple name
         * "Companion", and the handler thread is named "CompanionThread".
         */
        val TAG = this::class.java.simpleName

        /**
         * The bundle keys here must match the ones the lazy properties read.
         */
        fun newInstance(action: CallAction) = CallFragment().apply {
            arguments = Bundle().apply {
                putString("action", action.action)
                putParcelable("call_invite", action.callInvite)
                putInt("notification_id", action.notificationId)
            }
        }
    }
}
