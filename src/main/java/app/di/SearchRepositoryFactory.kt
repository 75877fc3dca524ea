package app.di

import kotlin.jvm.functions.Function2
import app.util2.ServiceNameProvider

object SearchRepositoryFactory: Function2<he0.a_2, ee0.a_2, app.support.TokenProvider> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): app.support.TokenProvider {
        // The TokenProvider binding is backed by a new ServiceNameProvider on every call.
        return ServiceNameProvider()
    }
}
