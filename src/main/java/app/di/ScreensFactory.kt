package app.di

import com.lanrevex.screens.NavigatorRegistry
import kotlin.jvm.functions.Function2

object ScreensFactory: Function2<he0.a_2, ee0.a_2, NavigatorRegistry> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): NavigatorRegistry {
        // Takes no dependencies; a new NavigatorRegistry is created on every invocation.
        return NavigatorRegistry()
    }
}
