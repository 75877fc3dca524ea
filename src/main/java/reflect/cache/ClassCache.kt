/*
 * Abstract lookup from a Class to a value; the internal constructor keeps subclasses inside this
 * module.
 */
package reflect.cache

abstract class ClassCache<V> internal constructor() {
    abstract operator fun get(key: Class<*>): V
}
