package app.notification

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.reflect.cast
import kotlinx.coroutines.CoroutineScope
import nb0.c0_2
import nb0.x_2
import org.koin.core.component.KoinComponent
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import util.asImmutableEvents
import util.createSingleEventChannel
import util.emitOnScope

class VerificationMessageObserver private constructor(
    private val coroutineSupport: DefaultCoroutineSupport
) : PushObserver,
    KoinComponent,
    CoroutineLauncher by coroutineSupport {

    /**
     * The same support instance backs both the launcher delegation and scope, so events emit on
     * the launcher's scope.
     */
    constructor() : this(DefaultCoroutineSupport())

    private val verificationEvents: x_2<Unit> = createSingleEventChannel()
    val verificationFlow: c0_2<Unit> = verificationEvents.asImmutableEvents()

    val scope: CoroutineScope
        get() = coroutineSupport.scope

    override fun onNewToken(token: String) {
        // no-op
    }

    // Succeeds unless the attributes cannot be parsed; only final verification results emit an event.
    override fun onMessageReceived(remoteMessage: RemoteMessage): Boolean = runCatching {
        // The attributes value is a JSON string; a non-object or non-string result throws and
        // makes this return false.
        remoteMessage.data["attributes"]
            ?.let { JsonObject::class.cast(JsonParser.parseString(it)) }
            ?.get("verification_result")
            ?.asString
            ?.takeIf { currentResult ->
                currentResult == "verification_stage_1_approved" ||
                        currentResult == "verification_stage_2_approved" ||
                        currentResult == "verification_rejected"
            }
            ?.let { verificationEvents.emitOnScope(scope, Unit) }
    }.isSuccess

    companion object
}
