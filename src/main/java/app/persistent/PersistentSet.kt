package app.persistent

/**
 * 持久化集合接口
 */
interface PersistentSet<out E> : Set<E>, PersistentCollection<E>
