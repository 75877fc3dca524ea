package app.di

import kotlin.jvm.functions.Function2
import app.util2.AppConfig2

object DeviceIdFactory : Function2<he0.a_2, ee0.a_2, String> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): String {
        // This String binding returns AppConfig2.mapiBaseUrl, read at each invocation.
        return AppConfig2.mapiBaseUrl
    }
}
