/*
 * Lazily builds one NewFlowLocalBanksView for a NewFlowLocalBanksUseCase with the promo-bonus
 * callback, then reuses that instance.
 */
package promo.view

import android.content.Context
import app.payments.deposit.BanksUseCase
import app.payments.deposit.NewFlowLocalBanksUseCase
import app.payments.localbanks.NewFlowLocalBanksView
import app.ui.binding.PromoBonuses

internal class BonusSummaryViewFactory(
    private val onPromoBonusesCreated: (PromoBonuses) -> Unit
) : ViewFactory {

    private var cachedView: NewFlowLocalBanksView? = null

    override fun createView(context: Context, interactor: BanksUseCase): NewFlowLocalBanksView? {
        // The first built view is returned from then on, even for a different interactor.
        if (cachedView != null) return cachedView

        // A wrong interactor type returns null and caches nothing.
        val useCase = interactor as? NewFlowLocalBanksUseCase ?: return null
        cachedView = NewFlowLocalBanksView(
            context,
            useCase,
            onPromoBonusesCreated
        )

        return cachedView
    }
}
