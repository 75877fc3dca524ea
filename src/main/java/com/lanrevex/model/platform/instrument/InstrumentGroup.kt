/*
 * Describes an instrument group whose name is matched to select its numeric type.
 */
package com.lanrevex.model.platform.instrument

data class InstrumentGroup(
    val description: String?,
    val name: String?,
    val type: Int?
)
