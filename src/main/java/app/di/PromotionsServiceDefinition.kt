/*
 * Koin definition that provides PromotionsRepository as the PromotionsApi2 type, with both of its
 * constructor arguments obtained from the scope by type.
 */
package app.di

import app.promotions.PromotionsApi2
import app.promotions.data.PromotionsRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PromotionsServiceDefinition : Function2<Scope, ParametersHolder, PromotionsApi2> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PromotionsApi2 = with(p1) {
        return PromotionsRepository(
            get(),
            get()
        )
    }
}
