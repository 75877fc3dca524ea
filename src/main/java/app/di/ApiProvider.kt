package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.lanrevex.data.network.api.Api
import kotlin.jvm.functions.Function2
import retrofit2.Retrofit

object ApiProvider : Function2<Scope, ParametersHolder, Api> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Api {
        // A Retrofit must already be resolvable, such as the one RetrofitFactory builds.
        return scope.get<Retrofit>(Retrofit::class, null, null).create(Api::class.java)
    }
}
