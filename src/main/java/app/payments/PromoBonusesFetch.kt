/*
 * Suspend block that requests the promo bonus list through the fragment's API helper, with no
 * parameters, and returns its Result unchanged.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope
import com.lanrevex.model.ListPromoBonusesAnswer

class PromoBonusesFetch(private val fragment: AbstractPaymentsBankFragment) : suspend (CoroutineScope) -> Result<ListPromoBonusesAnswer> {
    override suspend fun invoke(p1: CoroutineScope): Result<ListPromoBonusesAnswer> =
        fragment.apiHelper.listPromoBonuses()
}
