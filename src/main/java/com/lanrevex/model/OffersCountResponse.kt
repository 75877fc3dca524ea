package com.lanrevex.model

/**
 * The answer to the promo-offer count request. The app only checks that the request succeeds and
 * reads none of its fields.
 */
class OffersCountResponse
