package com.lanrevex.model

import kotlinx.serialization.Serializable

/**
 * An extra field a country's registration asks for: a "select" or "radio" field with its options.
 */
@Serializable
data class CountriesAdditionalField(
    val name: String = "",
    val label: String = "",
    val type: String? = null,
    val options: ArrayList<CountriesFieldOption>? = null
) : java.io.Serializable
