package app.persistent

// 创建空的PersistentMap
fun <K, V> persistentMapOf(): PersistentMap<K, V> = g1.d_2.B.a()

// 创建空的PersistentVector
fun <E> persistentListOf(): PersistentVector<E> = f1.l_2.b()

// 创建空的EditablePersistentSet
fun <E> persistentSetOf(): EditablePersistentSet<E> = h1.b_2.C.a()
