package promo.view

import android.content.Context
import app.payments.deposit.BanksUseCase
import app.payments.deposit.LocalBanksUseCase
import app.payments.localbanks.MiriLiaView
import app.ui.binding.PromoBonuses

internal class MiriLiaViewFactory(
    private val onPromoBonusesCreated: (PromoBonuses) -> Unit
) : ViewFactory {

    private var cachedView: MiriLiaView? = null

    override fun createView(context: Context, interactor: BanksUseCase): MiriLiaView? {
        if (cachedView != null) return cachedView

        // Cached only when the cast succeeds; otherwise null is returned, and a later call
        // retries.
        return (interactor as? LocalBanksUseCase)?.let {
            // Here the callback precedes the use case in the constructor.
            MiriLiaView(context, onPromoBonusesCreated, it)
                .also { view -> cachedView = view }
        }
    }
}
