package app.di

import kotlin.jvm.functions.Function2

object NotificationsFactory: Function2<he0.a_2, ee0.a_2, app.candle.CandleConverter> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): app.candle.CandleConverter {
        // Stateless construction; a fresh CandleConverter is returned on every call.
        return app.candle.CandleConverter()
    }
}
