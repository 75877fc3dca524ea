/*
 * Supplies an internal binding for OtrWebSocketManager, built from the OtrApi and SessionStore in
 * scope; the parameters are ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.lanrevex.network.api.OtrApi
import app.core.SessionStore
import kotlin.jvm.functions.Function2
import otr.websocket.OtrWebSocketManager

internal object OtrRepositoryFactory : Function2<Scope, ParametersHolder, OtrWebSocketManager> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): OtrWebSocketManager {
        // SessionStore resolves to whatever binding provides that type, which ServiceFactory
        // supplies as AppPrefs.
        return OtrWebSocketManager(
            scope.get(OtrApi::class, null, null),
            scope.get(SessionStore::class, null, null)
        )
    }
}
