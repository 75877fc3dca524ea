/*
 * A read-only map whose batch edits go through a mutable builder that produces a new map.
 */
package app.persistent

/**
 * 持久化Map接口
 */
interface PersistentMap<K, out V> : Map<K, V> {
    // 创建构建器，用于批量修改
    fun builder(): PersistentMapBuilder<K, @UnsafeVariance V>
    
    interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
        fun build(): PersistentMap<K, V>
    }
}
