/*
 * Builds one InstantWithInstructionsBanksView and reuses it on later calls, passing through both
 * constructor callbacks.
 */
package promo.view

import android.content.Context
import app.payments.deposit.BanksUseCase
import app.payments.deposit.InstantWithInstructionBanksUseCase
import app.payments.localbanks.InstantWithInstructionsBanksView
import app.ui.binding.PromoBonuses

internal class AdaptiveViewFactory(
    private val onPromoBonusesCreated: (PromoBonuses) -> Unit,
    private val adaptAmountField: () -> Unit
) : ViewFactory {

    private var cachedView: InstantWithInstructionsBanksView? = null

    override fun createView(
        context: Context,
        interactor: BanksUseCase
    ): InstantWithInstructionsBanksView? {
        // Once built, the view is returned regardless of the context or interactor passed.
        if (cachedView != null) return cachedView

        // Other interactor types yield null without caching, so a later call can still build the
        // view.
        val useCase = interactor as? InstantWithInstructionBanksUseCase ?: return null
        cachedView = InstantWithInstructionsBanksView(
            context,
            useCase,
            onPromoBonusesCreated,
            adaptAmountField
        )

        return cachedView
    }
}
