package app.di

import io.intercom.android.sdk.push.IntercomPushClient
import kotlin.jvm.functions.Function2

object IntercomPushClientFactory : Function2<he0.a_2, ee0.a_2, IntercomPushClient> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): IntercomPushClient {
        // Takes no dependencies; a new client is created on every invocation.
        return IntercomPushClient()
    }
}
