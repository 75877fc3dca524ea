package app.di

import kotlin.Unit
import kotlin.jvm.functions.Function2
import nb0.x_2

object EventBusFactory : Function2<he0.a_2, ee0.a_2, x_2<Unit>> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): x_2<Unit> {
        // Neither scope nor parameters is used; the result comes straight from nb0.b().
        return nb0.b()
    }
}
