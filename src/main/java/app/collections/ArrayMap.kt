/*
 * Keeps keys in slots sorted by hash, so lookups binary-search the hash array and then compare
 * keys only among entries that share that hash. Lookup helpers return either the found slot or the
 * bitwise complement of the slot where the key belongs, and put uses that complement to grow and
 * shift the arrays before inserting. A null key is handled by a separate path with hash 0.
 * Equality and hashCode accept either another ArrayMap or any Map.
 */
package app.collections

import java.util.ConcurrentModificationException

// Map backed by a sorted array of key hashes and an interleaved key/value array.
class ArrayMap<K, V>(capacity: Int = 0) {

    /**
     * hashes[i] is the hash of the key at array[2i]. The first size entries stay sorted ascending,
     * and the array's length is the capacity.
     */
    private var hashes: IntArray = ArrayUtils.EMPTY_INTS
    /**
     * Holds key i at index 2i and its value at 2i+1, so its length is always twice the hash
     * array's length.
     */
    private var array = ArrayUtils.EMPTY_OBJECTS
    var size = 0

    fun containsKey(key: K): Boolean = indexOf(key) >= 0

    operator fun get(key: K): V? {
        val index = indexOf(key)
        @Suppress("UNCHECKED_CAST")
        return if (index >= 0) {
            // The value sits just after its key; entry 3, for example, has its value at index 7.
            array[(index shl 1) + 1] as V?
        } else null
    }

    /**
     * Binary search lands on any slot with a matching hash, so equal-hash neighbors on both sides
     * are checked. A miss returns the complement of the index just past the run of equal hashes.
     * With hashes [5,7,7,9] and an absent key hashing to 7, end stops at 3 and the result is -4.
     */
    private fun indexOf(key: Any, hash: Int): Int {
        val n = size
        if (n == 0) {
            return -1
        }

        var index = ArrayUtils.binarySearch(hashes, n, hash)

        // bail early if not found
        if (index < 0) {
            return index
        }

        // Check whether the key at this index matches.
        if (key == array[index shl 1]) {
            return index
        }

        // hashes match but keys don't -- search in both directions
        var end = index + 1
        while (end < n && hashes[end] == hash) {
            if (key == array[end shl 1]) {
                return end
            }
            end++
        }

        index--
        while (index >= 0 && hashes[index] == hash) {
            if (key == array[index shl 1]) {
                return index
            }
            index--
        }

        return end.inv()
    }

    private fun indexOf(key: Any?): Int {
        return if (key == null) indexOfNull() else indexOf(key, key.hashCode())
    }

    /**
     * Same scan as the keyed lookup, but it uses hash 0 and compares slots with null. Non-null
     * keys whose hashCode is 0 share this run.
     */
    private fun indexOfNull(): Int {
        val n = size
        if (n == 0) {
            return -1
        }

        var index = ArrayUtils.binarySearch(hashes, n, 0)

        // Bail early if not found.
        if (index < 0) {
            return index
        }

        // Check whether the key at this index is null.
        if (array[index shl 1] == null) {
            return index
        }

        // hashes match but keys don't -- search in both directions
        var end = index + 1
        while (end < n && hashes[end] == 0) {
            if (array[end shl 1] == null) {
                return end
            }
            end++
        }

        index--
        while (index >= 0 && hashes[index] == 0) {
            if (array[index shl 1] == null) {
                return index
            }
            index--
        }

        return end.inv()
    }

    fun isEmpty() = size <= 0

    private fun keyAt(index: Int): K {
        @Suppress("UNCHECKED_CAST")
        return array[index shl 1] as K
    }

    fun put(key: K, value: V): V? {
        val osize = size
        val hash: Int
        var index: Int
        if (key == null) {
            hash = 0
            index = indexOfNull()
        } else {
            hash = key.hashCode()
            index = indexOf(key, hash)
        }
        if (index >= 0) {
            // The key is already present, so only the value slot is replaced and the old value is
            // returned.
            index = (index shl 1) + 1
            @Suppress("UNCHECKED_CAST")
            val old = array[index] as V
            array[index] = value
            return old
        }

        // The complement turns the lookup result back into the insertion slot.
        index = index.inv()
        if (osize >= hashes.size) {
            // Capacity grows from 0 to 4, then to 8, then by half each time, so 8 becomes 12.
            val n = if (osize >= (BASE_SIZE * 2)) {
                osize + (osize shr 1)
            } else if (osize >= BASE_SIZE) {
                BASE_SIZE * 2
            } else {
                BASE_SIZE
            }
            hashes = hashes.copyOf(n)
            array = array.copyOf(n shl 1)

            // If size changed while the arrays were being copied, the map was modified during this
            // put, so the insert is abandoned.
            if (osize != size) {
                throw ConcurrentModificationException()
            }
        }
        if (index < osize) {
            // Entries from the insertion slot onward shift right by one, keys and values moving as
            // pairs, to open a gap that keeps the hashes sorted.
            hashes.copyInto(hashes, index + 1, index, osize)
            array.copyInto(array, (index + 1) shl 1, index shl 1, size shl 1)
        }
        if (osize == size && index < hashes.size) {
            hashes[index] = hash
            array[index shl 1] = key
            array[(index shl 1) + 1] = value
            size++
            return null
        }
        throw ConcurrentModificationException()
    }

    /**
     * Sums the key hash XOR the value hash for each entry, so the result does not depend on order.
     * Null keys and values count as 0.
     */
    override fun hashCode(): Int {
        val hashes = this.hashes
        val array = this.array
        var result = 0
        var i = 0
        var v = 1
        val s = size
        while (i < s) {
            val value = array[v]
            val hash: Int = hashes[i]
            result += (value?.hashCode() ?: 0) xor hash
            i++
            v += 2
        }
        return result
    }

    fun valueAt(index: Int): V {
        @Suppress("UNCHECKED_CAST")
        return array[(index shl 1) + 1] as V
    }

    override fun equals(other: Any?): Boolean {

        if(this === other) {
            return true
        }

        try {
            // Each own entry is looked up in the other map. A null value matches only if the other
            // map really contains the key, not just returns null for it.
            if (other is ArrayMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                other as ArrayMap<K, V>

                if (size != other.size) {
                    return false
                }

                var i = 0
                val s = size
                while (i < s) {
                    val key = keyAt(i)
                    val mine = valueAt(i)
                    val theirs = other[key]

                    if (mine == null) {
                        if (theirs != null || !other.containsKey(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }

                    i++
                }

                return true
            } else if (other is Map<*, *>) {

                if (size != other.size) {
                    return false
                }

                @Suppress("UNCHECKED_CAST")
                other as Map<K, V>

                var i = 0
                val s = size
                while (i < s) {
                    val key = keyAt(i)
                    val mine = valueAt(i)
                    val theirs = other[key]

                    if (mine == null) {
                        if (theirs != null || !other.containsKey(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }

                    i++
                }

                return true
            }
        } catch (ignored: NullPointerException) {
            return false
        } catch (ignored: ClassCastException) {
            return false
        }

        return false
    }

    override fun toString(): String {

        if (isEmpty()) {
            return "{}"
        }

        // Each entry is estimated at 28 characters to size the builder. A key or value that is
        // this map prints as a marker instead of recursing.
        val sb = StringBuilder(size * 28)
        sb.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                sb.append(", ")
            }

            val key = keyAt(i)

            if (key !== this) {
                sb.append(key)
            } else {
                sb.append("(this Map)")
            }

            sb.append('=')

            val value = valueAt(i)
            if (value !== this) {
                sb.append(value)
            } else {
                sb.append("(this Map)")
            }
        }
        sb.append('}')
        return sb.toString()
    }

    init {
        // Capacity 0 shares the empty arrays; any other value preallocates that many entries.
        if (capacity == 0) {
            this.hashes = ArrayUtils.EMPTY_INTS
            this.array = ArrayUtils.EMPTY_OBJECTS
        } else {
            this.hashes = IntArray(capacity)
            this.array = arrayOfNulls(capacity shl 1)
        }
        this.size = 0
    }

    companion object {
        /**
         * Sets the first growth steps of put; below twice this value, capacity jumps in fixed
         * sizes.
         */
        const val BASE_SIZE = 4
    }
}
