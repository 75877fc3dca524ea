/*
 * Builds Retrofit with AppConfig2.mapiBaseUrl as its base URL and the OkHttpClient from scope for
 * transport. Gson handles bodies, and the RxJava3 adapter lets Api methods return Rx types.
 */
package app.di

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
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
        // Retrofit.Builder.baseUrl throws if the URL's path does not end in "/", so mapiBaseUrl
        // must keep that form.
        return Retrofit.Builder()
            .baseUrl(AppConfig2.mapiBaseUrl)
	    .client(scope.get<OkHttpClient>(OkHttpClient::class, null, null))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }
}
