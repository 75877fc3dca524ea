/*
 * Resolves the DataManager from Koin's global context on first use; Koin must already be started.
 */
package app.util2

import app.di.DataManager
import org.koin.core.context.GlobalContext

object ServiceLocator {

    private val serviceLazy: Lazy<DataManager> = lazy {
        GlobalContext.get().get()
    }

    fun getService(): DataManager {
        return serviceLazy.value
    }
}
