/*
 * Binds a plain String to AppConfig2.mapiBaseUrl, the same value RetrofitFactory uses as its base
 * URL.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.util2.AppConfig2

object DeviceIdFactory : Function2<Scope, ParametersHolder, String> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): String {
        return AppConfig2.mapiBaseUrl
    }
}
