/*
 * Exposes outer.K() as a zero-argument function returning a nullable Member, called again on every
 * invoke.
 */
package reflect.cache

import java.lang.reflect.Member

internal class MemberSupplier(private val outer: a0_2<*>) : () -> Member? {

    override operator fun invoke(): Member? = outer.K()
}
