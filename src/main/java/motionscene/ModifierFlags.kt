/*
 * Flags are plain Ints, and extension checks test the lowest three bits.
 */
package motionscene

class ModifierFlags {
    companion object {
        val none get(): Int = NONE

        val NONE = createFlags(0)
        val ALL = createFlags(-1)

        fun createFlags(flags: Int): Int = flags

        /**
         * Example: for 5, hasBit1 and hasBit4 are true and hasBit2 is false.
         */
        fun Int.hasBit1(): Boolean = this and (1 shl 0) > 0

        fun Int.hasBit2(): Boolean = this and (1 shl 1) > 0

        fun Int.hasBit4(): Boolean = this and (1 shl 2) > 0
    }
}
