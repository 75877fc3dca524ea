/*
 * Describes one country's code, name, phone codes and mask, flag URL and extra fields, each
 * nullable and null by default.
 */
package com.lanrevex.model

import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable; keys missing from JSON keep their null defaults.
 */
@Serializable
data class CountriesItem(
    val code: String? = null,
    val name: String? = null,
    val phoneCode: Int? = null,
    val phoneAreaCode: Int? = null,
    val phoneMask: String? = null,
    val flagUrl: String? = null,
    val additionalFields: ArrayList<CountriesAdditionalField?>? = null
): java.io.Serializable
