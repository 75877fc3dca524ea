/*
 * Watches verification push messages and emits a Unit event when the message's "attributes" JSON
 * holds a final verification result. Token updates are ignored. Events go into a single-event
 * MutableSharedFlow, are exposed read-only as verificationFlow, and are emitted on the scope of
 * the coroutine support that also backs the launcher.
 */
package app.notification

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.reflect.cast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.koin.core.component.KoinComponent
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.util.asImmutableEvents
import app.util.createSingleEventChannel
import app.util.emitOnScopeBlocking

class VerificationMessageObserver private constructor(
    private val coroutineSupport: DefaultCoroutineSupport
) : PushObserver,
    KoinComponent,
    CoroutineLauncher by coroutineSupport {

    /**
     * Passes a new support object, so launcher and scope share one instance.
     */
    constructor() : this(DefaultCoroutineSupport())

    private val verificationEvents: MutableSharedFlow<Unit> = createSingleEventChannel()
    /**
     * Collectors subscribe here and cannot emit themselves.
     */
    val verificationFlow: SharedFlow<Unit> = verificationEvents.asImmutableEvents()

    val scope: CoroutineScope
        get() = coroutineSupport.scope

    override fun onNewToken(token: String) {
        // no-op
    }

    // Succeeds unless the attributes cannot be parsed; only final verification results emit an event.
    override fun onMessageReceived(remoteMessage: RemoteMessage): Boolean = runCatching {
        // For example, {"verification_result":"verification_rejected"} emits an event. A missing
        // key or another value ends the chain with no event but still succeeds, and non-object
        // JSON fails the cast, so the result is false.
        remoteMessage.data["attributes"]
            ?.let { JsonObject::class.cast(JsonParser.parseString(it)) }
            ?.get("verification_result")
            ?.asString
            ?.takeIf { currentResult ->
                currentResult == "verification_stage_1_approved" ||
                        currentResult == "verification_stage_2_approved" ||
                        currentResult == "verification_rejected"
            }
            ?.let { verificationEvents.emitOnScopeBlocking(scope, Unit) }
    }.isSuccess

    companion object
}
