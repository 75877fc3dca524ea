package app.di

import com.lanrevex.data.network.api.Api
import kotlin.jvm.functions.Function2
import we0.d0_2

object ApiProvider : Function2<he0.a_2, ee0.a_2, Api> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): Api {
        // A d0_2 must already be resolvable, such as the one RetrofitFactory builds.
        return scope.e<d0_2>(d0_2::class, null, null).b(Api::class.java)
    }
}
