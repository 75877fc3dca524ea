/*
 * Lazily builds one DepositNotifyView for a LocalNotifyUseCase with the promo-bonus callback and
 * reuses it afterwards.
 */
package promo.view

import android.content.Context
import app.payments.deposit.BanksUseCase
import app.payments.deposit.LocalNotifyUseCase
import app.payments.localbanks.DepositNotifyView
import app.ui.binding.PromoBonuses

internal class BonusListViewFactory(
    private val onPromoBonusesCreated: (PromoBonuses) -> Unit
) : ViewFactory {

    private var cachedView: DepositNotifyView? = null

    override fun createView(context: Context, interactor: BanksUseCase): DepositNotifyView? {
        if (cachedView != null) return cachedView

        // Any other interactor yields null and leaves the cache empty, so a later matching call
        // still builds the view.
        val useCase = interactor as? LocalNotifyUseCase ?: return null
        cachedView = DepositNotifyView(
            context,
            useCase,
            onPromoBonusesCreated
        )

        return cachedView
    }
}
