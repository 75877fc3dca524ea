/*
 * Copies an InstrumentGroupData into the domain InstrumentGroup field for field, keeping null
 * values unchanged.
 */
package com.lanrevex.model.platform.data

import com.lanrevex.model.platform.instrument.InstrumentGroup

class InstrumentGroupDataToDomainMapper {
    fun map(data: InstrumentGroupData): InstrumentGroup {
        return InstrumentGroup(
                description = data.description,
                name = data.name,
                type = data.type
        )
    }
}
