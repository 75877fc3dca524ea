package app.belderio

import android.content.Context
import calls.IncomingCallSubscriber
import app.core.ErrorReporter
import com.getkeepsafe.relinker.MissingLibraryException
import com.twilio.voice.Voice
import voicecall.IncomingCallHandler

class BeldeRioHandler(
    private val context: Context
) : xd0.a_2 {

    // Resolved from the component's own scope when it has one, else from the root scope
    private val voiceService: IncomingCallSubscriber by lazy(me0.b_2.a.b()) {
        // Same lookup as voiceService: the component's own scope if it has one, else the root
        // scope.
        val component: xd0.a_2 = this
        (if (component is xd0.b_2) component.d() else component.getKoin().h().e())
            .e(IncomingCallSubscriber::class, null, null)
    }

    private val logger: ErrorReporter by lazy(me0.b_2.a.b()) {
        val component: xd0.a_2 = this
        (if (component is xd0.b_2) component.d() else component.getKoin().h().e())
            .e(ErrorReporter::class, null, null)
    }

    fun startService() {
        voiceService.subscribe()
    }

    fun stopService() {
        voiceService.unsubscribe()
    }

    /**
     * Empty data is never passed to Voice and yields false; otherwise the result of
     * Voice.handleMessage is returned.
     */
    fun handleVoiceMessage(data: Map<String, String>): Boolean = try {
        data.isNotEmpty()
                && Voice.handleMessage(context, data, IncomingCallHandler(context))
    } catch (e: MissingLibraryException) {
        logger.reportError(e)
        true
    }
}
