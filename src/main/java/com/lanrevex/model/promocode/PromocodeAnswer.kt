package com.lanrevex.model.promocode

/**
 * The answer to reading or saving the user's promo code. No caller reads its fields.
 */
class PromocodeAnswer
