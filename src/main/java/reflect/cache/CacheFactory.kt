/*
 * Each call builds a new a0_2.a_2 from the same stored outer instance, as a zero-argument
 * function.
 */
package reflect.cache

internal class CacheFactory<V>(private val outer: a0_2<V>) : () -> a0_2.a_2<V> {

    override operator fun invoke(): a0_2.a_2<V> = a0_2.a_2(outer)
}
