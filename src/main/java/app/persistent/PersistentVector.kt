/*
 * Declares a list where every change method returns a vector instead of altering the receiver.
 * Several edits can be batched in a mutable builder and turned back into a vector with build.
 */
package app.persistent

/**
 * 持久化向量接口
 */
interface PersistentVector<out E> : PersistentList<E> {
    // 创建新向量的方法
    fun set(index: Int, element: @UnsafeVariance E): PersistentVector<E>
    fun add(element: @UnsafeVariance E): PersistentVector<E>
    fun add(index: Int, element: @UnsafeVariance E): PersistentVector<E>
    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentVector<E>
    fun removeAt(index: Int): PersistentVector<E>
    fun remove(element: @UnsafeVariance E): PersistentVector<E>
    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentVector<E>
    fun removeIf(filter: (E) -> Boolean): PersistentVector<E>
    
    // 批量操作的构建方法
    fun builder(): PersistentVectorBuilder<@UnsafeVariance E>
    
    // 构建器接口
    interface PersistentVectorBuilder<E> : MutableList<E> {
        fun build(): PersistentVector<E>
    }
}
