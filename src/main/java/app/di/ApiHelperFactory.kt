package app.di

import com.lanrevex.data.network.api.Api
import com.lanrevex.data.network.api.ApiHelper
import app.core.SessionStore
import ds.ApiHelperConfig
import kotlin.jvm.functions.Function2

object ApiHelperFactory : Function2<he0.a_2, ee0.a_2, ApiHelper> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): ApiHelper {
        // The ApiHelper binding is a TradingApiHelper; SessionStore, Api and ApiHelperConfig must
        // all resolve from scope.
        return app.trading2.TradingApiHelper(
            scope.e(SessionStore::class, null, null),
            scope.e(Api::class, null, null),
            scope.e(ApiHelperConfig::class, null, null)
        )
    }
}
