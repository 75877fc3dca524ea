/*
 * Holds a global debug flag and a weak-keyed set, so tracked objects remain garbage-collectable.
 */
package debug

import java.util.Collections
import java.util.WeakHashMap

object DebugTracker {
    @JvmField
    var enabled = false
    @JvmField
    val trackedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    @JvmStatic fun enable(){enabled = true}
}
