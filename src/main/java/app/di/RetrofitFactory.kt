package app.di

import ec0.z_2
import kotlin.jvm.functions.Function2
import app.util2.AppConfig2
import we0.d0_2

object RetrofitFactory : Function2<he0.a_2, ee0.a_2, d0_2> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): d0_2 {
        // The base URL is read from AppConfig2.mapiBaseUrl each time this factory runs.
        return d0_2.b_2()
            .d(AppConfig2.mapiBaseUrl)
	    .g(scope.e<z_2>(z_2::class, null, null))
            .b(ye0.a_2.f())
            .a(xe0.g_2.a())
            .e()
    }
}
