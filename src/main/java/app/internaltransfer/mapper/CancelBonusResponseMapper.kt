/*
 * Copies the four fields of a cancel-bonus API response one to one into the app's CancelBonus
 * model, with no conversion of the cents amount or the currency.
 */
package app.internaltransfer.mapper

import app.mapper.Mapper
import app.model.CancelBonus
import com.lanrevex.network.api.models.internal_transfer.response.CancelBonusResponse

/** A bonus that a transfer would cancel, field for field. */
class CancelBonusResponseMapper : Mapper<CancelBonusResponse, CancelBonus>() {
    override fun map(domain: CancelBonusResponse): CancelBonus = CancelBonus(
        amountInCents = domain.amountInCents,
        currency = domain.currency,
        completePercentage = domain.completePercentage,
        depositId = domain.depositId
    )
}
