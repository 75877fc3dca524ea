package com.lanrevex.model

import kotlinx.serialization.Serializable

/**
 * The countries a user can register from.
 */
@Serializable
data class Countries(
    val countries: ArrayList<CountriesItem>? = null
) : java.io.Serializable
