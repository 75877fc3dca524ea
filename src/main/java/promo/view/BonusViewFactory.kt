/*
 * Lazily builds one CombinedBanksView for a CombinedBanksUseCase, passing the promo-bonus
 * callback, and returns it on every later call.
 */
package promo.view

import android.content.Context
import app.payments.deposit.BanksUseCase
import app.payments.deposit.CombinedBanksUseCase
import app.payments.localbanks.CombinedBanksView
import app.ui.binding.PromoBonuses

internal class BonusViewFactory(
    private val onPromoBonusesCreated: (PromoBonuses) -> Unit
) : ViewFactory {

    private var cachedView: CombinedBanksView? = null

    override fun createView(context: Context, interactor: BanksUseCase): CombinedBanksView? {
        // Because the view is reused, it stays bound to the first context and use case.
        if (cachedView != null) return cachedView

        // A mismatched type returns null and is not cached.
        val useCase = interactor as? CombinedBanksUseCase ?: return null
        cachedView = CombinedBanksView(
            context,
            useCase,
            onPromoBonusesCreated
        )

        return cachedView
    }
}
