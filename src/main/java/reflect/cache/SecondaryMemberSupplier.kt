/*
 * Exposes outer.K() of a b0_2 as a zero-argument function returning a nullable Member, called on
 * every invoke.
 */
package reflect.cache

import java.lang.reflect.Member

internal class SecondaryMemberSupplier(private val outer: b0_2<*>) : () -> Member? {

    override operator fun invoke(): Member? = outer.K()
}
