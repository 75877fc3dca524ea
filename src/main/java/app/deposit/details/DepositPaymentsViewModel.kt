/*
 * Adds nothing to DepositDetailsViewModel; the constructor passes the payments answer, transaction
 * type, available promo bonuses, data manager and API helper straight through to it.
 */
package app.deposit.details

import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.ListPromoBonusesAnswer

import app.di.DataManager
import app.util2.TransactionType

class DepositPaymentsViewModel(
    depositPaymentsAnswer: DepositPaymentsAnswer,
    paymentType: TransactionType,
    availablePromoBonuses: ListPromoBonusesAnswer,
    dataManager: DataManager,
    baseApi: ApiHelper
) : DepositDetailsViewModel(
    depositPaymentsAnswer,
    paymentType,
    availablePromoBonuses,
    dataManager,
    baseApi
)
