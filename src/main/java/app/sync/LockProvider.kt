package app.sync

/**
 * Makes the monitor objects that locale and cache code synchronizes on.
 */
object LockProvider {
    fun createLock(): Any = Any()
}
