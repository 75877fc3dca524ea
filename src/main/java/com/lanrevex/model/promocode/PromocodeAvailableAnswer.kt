package com.lanrevex.model.promocode

/**
 * The answer to whether the promo code banner is available. No caller reads its fields.
 */
class PromocodeAvailableAnswer
