/*
 * Koin definition that returns a new argument-free CleanerManager typed as CleanerPolicyCallback,
 * so callers asking for that callback receive this manager.
 */
package app.di

import app.cleanup.CleanerPolicyCallback
import app.util2.CleanerManager
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CleanerManagerDefinition : Function2<Scope, ParametersHolder, CleanerPolicyCallback> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CleanerPolicyCallback = with(p1) {
        return CleanerManager(
        )
    }
}
