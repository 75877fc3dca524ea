/*
 * Gives the checklist screen the router's checklist state and trading-account lookup, and handles
 * the education step. runEducationDeepLink reads the current checklist's education link and, only
 * when one exists, starts a checklist reset on the IO dispatcher and passes the parsed link to the
 * deep-link manager.
 */
package checklist2

import android.net.Uri
import app.screen.BaseScreen
import checklist.ChecklistResetUseCase
import com.lanrevex.network.api.models.checklist.Checklist
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.services.DeeplinkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class ChecklistViewModel : BaseScreen() {

    private val deeplinkManager: DeeplinkManager by inject()
    private val checklistUseCase: ChecklistResetUseCase by inject()
    /**
     * Holds the router's StateFlow reference taken at construction, so the screen and router
     * observe the same state.
     */
    val checklistFlow: StateFlow<Checklist?> = screenRouter.checklistState

    suspend fun fetchTradingAccount(): TradingAccount? {
        return screenRouter.getTradingAccount()
    }

    fun runEducationDeepLink() {
        val edu = checklistFlow.value?.getEducationDeepLink()
        if (edu != null) {
            // The reset is launched without waiting, so the deep link is handed over before the
            // reset finishes.
            launch(Dispatchers.IO) {
                // resetting checklist here
                checklistUseCase()
            }
            deeplinkManager.isDeeplinkHandled(Uri.parse(edu))
        }
    }
}
