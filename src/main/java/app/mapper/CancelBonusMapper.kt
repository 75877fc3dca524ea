/*
 * Turns a cancel-bonus domain object into its model, copying deposit id and currency unchanged.
 */
package app.mapper

import app.model.CancelBonus
import com.lanrevex.model.CancelBonusModel

class CancelBonusMapper : Mapper<CancelBonus, CancelBonusModel>() {

    override fun map(domain: CancelBonus): CancelBonusModel {
        // Dividing by 100.0 gives a Double, so cents are kept as fractions: 1250 cents becomes
        // 12.5 points.
        val cancelBonus = CancelBonusModel(
            depositId = domain.depositId,
            points = domain.amountInCents / 100.0,
            currency = domain.currency
        )
        return cancelBonus
    }
}
