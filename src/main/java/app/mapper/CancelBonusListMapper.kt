/*
 * Converts a list of cancel-bonus domain objects one by one with the injected single-item mapper,
 * keeping their order; an empty list yields an empty list.
 */
package app.mapper

import app.model.CancelBonus
import com.lanrevex.model.CancelBonusModel

class CancelBonusListMapper(private val cancelBonusMapper: CancelBonusMapper): Mapper<List<CancelBonus>, List<CancelBonusModel>>() {
    override fun map(domain: List<CancelBonus>): List<CancelBonusModel> {
        return domain.map {
            cancelBonusMapper.map(it)
        }
    }
}
