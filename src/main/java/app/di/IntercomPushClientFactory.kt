/*
 * Supplies a new IntercomPushClient, which has no dependencies from scope; scope and parameters
 * both go unused.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import io.intercom.android.sdk.push.IntercomPushClient
import kotlin.jvm.functions.Function2

object IntercomPushClientFactory : Function2<Scope, ParametersHolder, IntercomPushClient> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): IntercomPushClient {
        return IntercomPushClient()
    }
}
