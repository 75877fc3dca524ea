package shared

import android.app.Application

/** Holds the application for the modules shared between screens, set once when it starts. */
object SharedModules {
    lateinit var application: Application
        private set

    fun init(application: Application) {
        this.application = application
    }
}
