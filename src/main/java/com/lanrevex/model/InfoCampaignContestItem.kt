package com.lanrevex.model

import vn.c_2

/**
 * All fields are nullable and default to null, so callers must handle each one being absent.
 */
data class InfoCampaignContestItem(@c_2("contestCode") val contestCode: String? = null,
                                   @c_2("contestName") val contestName: String? = null,
                                   @c_2("contestRulesUrl") val contestRulesUrl: String? = null,
                                   @c_2("contestDescription") val contestDescription: String? = null)
