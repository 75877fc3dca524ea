/*
 * Supplies a new TimeFrameHolder built without arguments; nothing is resolved from scope, and the
 * parameters are ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object StoreFactory: Function2<Scope, ParametersHolder, app.platform.timeframes.TimeFrameHolder> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): app.platform.timeframes.TimeFrameHolder {
        return app.platform.timeframes.TimeFrameHolder()
    }
}
