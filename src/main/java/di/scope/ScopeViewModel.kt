/*
 * Holds a Koin scope for the ViewModel's lifetime and closes it, if it is still open, when the
 * ViewModel is cleared, then forgets it.
 */
package di.scope

import androidx.lifecycle.ViewModel
import org.koin.core.scope.Scope

class ScopeViewModel : ViewModel() {
    var scope: Scope? = null

    override fun onCleared() {
        super.onCleared()
        if (scope != null) {
            scope?.let {
                if(it.isNotClosed()) {
                    it.logger.info("Closing scope $scope")
                    it.close()
                }
            }
            scope = null
        }
    }
}
