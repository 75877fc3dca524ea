/*
 * Builds a VoiceCallHandler whose context comes from the Koin scope by type; the parameters holder
 * passed in is not used.
 */
package app.di

import app.voicecall.VoiceCallHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ContextServiceDefinition : Function2<Scope, ParametersHolder, VoiceCallHandler> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): VoiceCallHandler = VoiceCallHandler(context = scope.get())
}
