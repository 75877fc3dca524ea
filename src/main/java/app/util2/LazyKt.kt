/*
 * Wraps an initializer in an unsynchronized lazy, meant for access from a single thread.
 */
package app.util2

fun <T: Any> createLazy(initializer: () -> T) : Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE, initializer)
}
