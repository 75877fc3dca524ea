/*
 * Wraps a list of Prize values so they travel as one result.
 */
package com.lanrevex.domain.campaing.model

data class PrizesResult(
    val prizes: List<Prize>
)
