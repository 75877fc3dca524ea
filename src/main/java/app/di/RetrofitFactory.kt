package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import kotlin.jvm.functions.Function2
import app.util2.AppConfig2
import retrofit2.Retrofit

object RetrofitFactory : Function2<Scope, ParametersHolder, Retrofit> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Retrofit {
        // The base URL is read from AppConfig2.mapiBaseUrl each time this factory runs.
        return Retrofit.b_2()
            .d(AppConfig2.mapiBaseUrl)
	    .g(scope.get<OkHttpClient>(OkHttpClient::class, null, null))
            .b(ye0.a_2.f())
            .a(xe0.g_2.a())
            .e()
    }
}
