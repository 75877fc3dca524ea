/*
 * Lists the campaign kinds: a standard type, a tiered type with standard and levels variants, and
 * an unknown type.
 */
package com.lanrevex.screens.newpromotions.details

sealed class CampaignType2 {
    data object StandardType: CampaignType2()
    sealed class Tiered : CampaignType2() {
        data object Standard : Tiered()
        data object Levels : Tiered()
    }
    data object UnknownType: CampaignType2()
}
