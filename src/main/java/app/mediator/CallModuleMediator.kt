/*
 * Routes view-model events to the voice call service: every reconnect event starts it and every
 * login-state event stops it, each stream collected in its own coroutine on the default
 * dispatcher.
 */
package app.mediator

import app.viewmodel.ClearedViewModelHolder
import app.voicecall.VoiceCallHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CallModuleMediator : KoinComponent {
    private val callModule: ClearedViewModelHolder by inject()
    private val callState: VoiceCallHandler by inject()

    fun handleEvents() {
        // A null view model ends this coroutine at once, so no reconnect events are handled; each
        // handleEvents call adds another pair of collectors.
        CoroutineScope(Dispatchers.Default).launch {
            callModule.getViewModel()
                ?.reconnectEvents()
                ?.collect {
                    callState.startService()
                }
        }
        CoroutineScope(Dispatchers.Default).launch {
            callModule.getViewModel()
                ?.isLoggedInEvents()
                ?.collect {
                    callState.stopService()
                }
        }
    }
}
