package core

import android.app.Application

/** Holds the running application, set once when it starts. */
object AppLifecycle {
    lateinit var application: Application
        private set

    fun init(application: Application) {
        this.application = application
    }
}
