package app.di

import com.lanrevex.network.api.OtrApi
import app.core.SessionStore
import kotlin.jvm.functions.Function2
import otr.websocket.OtrWebSocketManager

object OtrRepositoryFactory : Function2<he0.a_2, ee0.a_2, OtrWebSocketManager> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): OtrWebSocketManager {
        // Both OtrApi and SessionStore must be resolvable from scope; no parameters are read.
        return OtrWebSocketManager(
            scope.e(OtrApi::class, null, null),
            scope.e(SessionStore::class, null, null)
        )
    }
}
