package com.lanrevex.model

import vn.c_2

/**
 * Flags default to false and lists to null, so an absent flag reads the same as an explicit false.
 */
data class InfoItem(@c_2("leverage") val leverage: List<Int>? = null,
                    @c_2("swapFree") val swapFree: List<Boolean>? = null,
                    @c_2("platform") val platform: String? = null,
                    @c_2("isNoSwap") val isNoSwap: Boolean = false,
                    @c_2("isSuperchargedContest") val isSuperchargedContest: Boolean = false,
                    @c_2("campaignContest") val campaignContest: InfoCampaignContestItem? = null,
                    @c_2("fixedRate") val fixedRate: Boolean = false)
