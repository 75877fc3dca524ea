package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/** The answer to the promo-offer count request: how many offers the user has. */
class OffersCountResponse(@SerializedName("count") val count: Int = 0)
