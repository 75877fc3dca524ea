/*
 * Each call builds a new b0_2.a_2 from the same stored outer instance, as a zero-argument
 * function.
 */
package reflect.cache

internal class SecondaryCacheFactory<V>(private val outer: b0_2<V>) : () -> b0_2.a_2<V> {

    override operator fun invoke(): b0_2.a_2<V> = b0_2.a_2(outer)
}
