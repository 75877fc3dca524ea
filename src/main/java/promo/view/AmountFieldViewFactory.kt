/*
 * Lazily builds a single InstantBanksView from an InstantBanksUseCase, forwarding the promo-bonus
 * and amount-field callbacks, and returns that cached view afterwards.
 */
package promo.view

import android.content.Context
import app.payments.deposit.BanksUseCase
import app.payments.deposit.InstantBanksUseCase
import app.payments.localbanks.InstantBanksView
import app.ui.binding.PromoBonuses

internal class AmountFieldViewFactory(
    private val onPromoBonusesCreated: (PromoBonuses) -> Unit,
    private val adaptAmountField: () -> Unit
) : ViewFactory {

    private var cachedView: InstantBanksView? = null

    override fun createView(context: Context, interactor: BanksUseCase): InstantBanksView? {
        // Later calls ignore their arguments and return the first view.
        if (cachedView != null) return cachedView

        // A mismatched interactor returns null, and the cache stays empty.
        val useCase = interactor as? InstantBanksUseCase ?: return null
        cachedView = InstantBanksView(
            context,
            useCase,
            onPromoBonusesCreated,
            adaptAmountField
        )

        return cachedView
    }
}
