package app.di

import app.core.SessionStore
import kotlin.jvm.functions.Function2
import app.prefs.AppPrefs

object ServiceFactory : Function2<he0.a_2, ee0.a_2, SessionStore> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): SessionStore {
        // The SessionStore binding is backed by AppPrefs, so consumers receive AppPrefs behaviour.
        return AppPrefs()
    }
}
