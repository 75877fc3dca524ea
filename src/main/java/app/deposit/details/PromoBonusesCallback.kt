package app.deposit.details

import databinding.ViewDepositBlockPromoBonusesSliderBinding

/**
 * Forwards the created promo bonuses slider binding to the fragment.
 */
class PromoBonusesCallback(private val receiver: DepositDetailsFragment) :
    Function1<ViewDepositBlockPromoBonusesSliderBinding, Unit> {
    override fun invoke(p0: ViewDepositBlockPromoBonusesSliderBinding) {
        receiver.onPromoBonusesCreated(p0)
    }
}
