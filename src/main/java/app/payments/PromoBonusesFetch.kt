package app.payments

import com.lanrevex.model.ListPromoBonusesAnswer

class PromoBonusesFetch(private val fragment: AbstractPaymentsBankFragment) {
    /**
     * Takes no account parameter, unlike the deposit payments request.
     */
    suspend operator fun invoke(): Result<ListPromoBonusesAnswer> =
        fragment.apiHelper.listPromoBonuses()
}
