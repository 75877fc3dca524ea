package app.di

import kotlin.jvm.functions.Function2
import app.chart7.ChartDataCache

object SessionStoreFactory : Function2<he0.a_2, ee0.a_2, ChartDataCache> {
    override fun invoke(scope: he0.a_2, parameters: ee0.a_2): ChartDataCache {
        // Each invocation returns a new, separate ChartDataCache instance.
        return ChartDataCache()
    }
}
