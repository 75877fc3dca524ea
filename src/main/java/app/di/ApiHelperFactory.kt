/*
 * Supplies the ApiHelper type as a TradingApiHelper built from three dependencies in scope, and
 * ignores the parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.lanrevex.data.network.api.Api
import com.lanrevex.data.network.api.ApiHelper
import app.core.SessionStore
import auth2.UserProfileRepository
import kotlin.jvm.functions.Function2

/**
 * Resolving Api here can in turn build the Retrofit and OkHttpClient, since ApiProvider,
 * RetrofitFactory and HttpClientFactory supply those types.
 */
object ApiHelperFactory : Function2<Scope, ParametersHolder, ApiHelper> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ApiHelper {
        // The ApiHelper binding is a TradingApiHelper; SessionStore, Api and UserProfileRepository must
        // all resolve from scope.
        return app.trading2.TradingApiHelper(
            scope.get(SessionStore::class, null, null),
            scope.get(Api::class, null, null),
            scope.get(UserProfileRepository::class, null, null)
        )
    }
}
