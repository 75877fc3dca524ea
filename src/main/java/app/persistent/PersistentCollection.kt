package app.persistent

/**
 * 持久化集合基础接口
 */
interface PersistentCollection<out E> : Collection<E>
