/*
 * Connects incoming voice calls to the Twilio Voice library. startService and stopService
 * subscribe or unsubscribe a Koin-resolved IncomingCallSubscriber, and message data is handed to
 * Voice.handleMessage together with a new IncomingCallHandler.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.voicecall

import org.koin.mp.KoinPlatformTools
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import android.content.Context
import calls.IncomingCallSubscriber
import app.core.ErrorReporter
import com.getkeepsafe.relinker.MissingLibraryException
import com.twilio.voice.Voice
import voicecall.IncomingCallHandler

class VoiceCallHandler(
    private val context: Context
) : KoinComponent {

    // Resolved from the component's own scope when it has one, else from the root scope
    private val voiceService: IncomingCallSubscriber by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(IncomingCallSubscriber::class, null, null)
    }

    /**
     * Resolved the same way as voiceService, on first access.
     */
    private val logger: ErrorReporter by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(ErrorReporter::class, null, null)
    }

    fun startService() {
        voiceService.subscribe()
    }

    fun stopService() {
        voiceService.unsubscribe()
    }

    /**
     * Returns false for an empty map without calling Voice; otherwise the result is whatever
     * Voice.handleMessage returns.
     */
    fun handleVoiceMessage(data: Map<String, String>): Boolean = try {
        data.isNotEmpty()
                && Voice.handleMessage(context, data, IncomingCallHandler(context))
    } catch (e: MissingLibraryException) {
        logger.reportError(e)
        true
    }
}
