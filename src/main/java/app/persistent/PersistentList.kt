/*
 * Defines a list whose sublist is a read-only window over a source list, mapping each index
 * through a fixed start offset.
 */
package app.persistent

import java.util.Objects

/**
 * 持久化列表接口扩展
 */
interface PersistentList<out E> : List<E>, PersistentCollection<E> {
    // 子列表实现
    class PersistentSubList<out E>(
        private val source: PersistentList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), PersistentList<E> {
        
        init {
            // Throws IndexOutOfBoundsException for a negative start, a start past the end, or an
            // end past the source size.
            Objects.checkFromToIndex(fromIndex, toIndex, source.size)
        }
        
        override val size: Int = toIndex - fromIndex
        
        override fun get(index: Int): E {
            Objects.checkIndex(index, size)
            return source[fromIndex + index]
        }
        
        override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
            Objects.checkFromToIndex(fromIndex, toIndex, size)
            // Rebases onto the original source instead of wrapping this view. For example, a view
            // over source 2..6 asked for 1..3 reads source 3..5.
            return PersistentSubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }
    }
}
