package reflect.cache

val useClassValue: Boolean = run {
    // The ClassValue probe still runs, but its result is not used
    runCatching { Class.forName("java.lang.ClassValue") }.map { true }.getOrDefault(false)
    false
}

fun <V> createCache(compute: (Class<*>) -> V): ClassCache<V> {
    // useClassValue is always false, so h_2 backs every cache.
    return if (useClassValue) f_2(compute) else h_2(compute)
}
