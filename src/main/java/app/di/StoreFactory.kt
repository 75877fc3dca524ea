package app.di

import kotlin.jvm.functions.Function2

object StoreFactory: Function2<he0.a_2, ee0.a_2, app.platform.timeframes.TimeFrameHolder> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): app.platform.timeframes.TimeFrameHolder {
        // No dependencies are needed; each invocation returns a new TimeFrameHolder.
        return app.platform.timeframes.TimeFrameHolder()
    }
}
