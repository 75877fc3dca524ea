/*
 * Forwards each PromoBonuses value to the fragment, which binds it into the promo bonuses block.
 */
package app.deposit.details

import app.ui.binding.PromoBonuses

class PromoBonusesCallback(private val receiver: DepositDetailsFragment) :
    Function1<PromoBonuses, Unit> {
    override fun invoke(p0: PromoBonuses) {
        receiver.bindPromoBonusesBlock(p0)
    }
}
