/*
 * Lazily builds one IndiaCashBanksView with the amount-field callback and keeps it for reuse.
 */
package promo.view

import android.content.Context
import app.payments.deposit.BanksUseCase
import app.payments.deposit.IndiaCashBanksUseCase
import app.payments.localbanks.IndiaCashBanksView

internal class AmountViewFactory(
    private val adaptAmountField: () -> Unit
) : ViewFactory {

    private var cachedView: IndiaCashBanksView? = null

    override fun createView(context: Context, interactor: BanksUseCase): IndiaCashBanksView? {
        // Later calls return the cached view and ignore their arguments.
        if (cachedView != null) return cachedView

        // Null is returned without caching when the interactor is not an IndiaCashBanksUseCase.
        val useCase = interactor as? IndiaCashBanksUseCase ?: return null
        cachedView = IndiaCashBanksView(
            context,
            useCase,
            adaptAmountField
        )

        return cachedView
    }
}
