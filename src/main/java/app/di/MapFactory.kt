package app.di

import app.trading2.GetCandlesRequest
import kotlin.jvm.functions.Function2

object MapFactory : Function2<he0.a_2, ee0.a_2, MutableMap<String, GetCandlesRequest>> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): MutableMap<String, GetCandlesRequest> {
        // Starts empty, and each invocation returns a new map that no other caller holds.
        return mutableMapOf()
    }
}
