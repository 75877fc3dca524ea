/*
 * Carries two required margin amounts, one for buy and one for sell.
 */
package com.lanrevex.model.platform.data

data class RequiredMarginResult(val buy: Double, val sell: Double)
