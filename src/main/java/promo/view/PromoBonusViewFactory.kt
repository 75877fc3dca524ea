/*
 * Lazily builds one PromoBonusView from a LocalBanksUseCase and returns the cached instance
 * afterwards.
 */
package promo.view

import android.content.Context
import app.payments.deposit.BanksUseCase
import app.payments.deposit.LocalBanksUseCase
import app.payments.localbanks.PromoBonusView
import app.ui.binding.PromoBonuses

internal class PromoBonusViewFactory(
    private val onPromoBonusesCreated: (PromoBonuses) -> Unit
) : ViewFactory {

    private var cachedView: PromoBonusView? = null

    override fun createView(context: Context, interactor: BanksUseCase): PromoBonusView? {
        if (cachedView != null) return cachedView

        // For other interactors, as? gives null and nothing is cached; also stores a newly built
        // view before it is returned.
        return (interactor as? LocalBanksUseCase)?.let {
            PromoBonusView(context, onPromoBonusesCreated, it)
                .also { view -> cachedView = view }
        }
    }
}
