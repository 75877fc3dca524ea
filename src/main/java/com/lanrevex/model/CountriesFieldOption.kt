package com.lanrevex.model

import kotlinx.serialization.Serializable

/**
 * One option of an additional registration field: the value sent and the label shown.
 */
@Serializable
data class CountriesFieldOption(
    val value: String = "",
    val label: String = ""
) : java.io.Serializable
