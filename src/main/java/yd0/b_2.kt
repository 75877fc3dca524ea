/*
 * Holds one global instance behind a lock. b builds a wd0.b_2, registers it, runs the declaration
 * on it, then calls its a(). a calls a() on the stored wd0.a_2 and clears it, and get returns that
 * value or fails.
 */
package yd0

import org.koin.core.error.KoinAppAlreadyStartedException

object b_2 : c_2 {

    private var c: wd0.b_2? = null
    private var b: wd0.a_2? = null

    override fun b(appDeclaration: wd0.b_2.() -> Unit): wd0.b_2 {
        synchronized(this) {
            val application: wd0.b_2 = wd0.b_2.a()
            // Registration comes before the declaration, so a second call throws before the
            // declaration runs.
            c(application)
            appDeclaration(application)
            application.a()
            return application
        }
    }

    override fun a() {
        synchronized(this) {
            b?.a()
            b = null
        }
    }

    override fun get(): wd0.a_2 {
        // error throws IllegalStateException when nothing is registered.
        return b ?: error("KoinApplication has not been started")
    }

    // Only one application may be registered at a time.
    private fun c(koinApplication: wd0.b_2) {
        if (this.b != null) throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        this.c = koinApplication
        this.b = koinApplication.b()
    }
}
