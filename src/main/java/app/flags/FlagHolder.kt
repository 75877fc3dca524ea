/*
 * Keeps a process-wide flag that starts false and that enable() sets to true.
 */
package app.flags

object FlagHolder {
    var enabled = false

    @JvmStatic
    val CLASS_NAME: String = FlagHolder::class.java.canonicalName
    fun enable() {
        enabled = true
    }
}
