package app.promo

/** The promo store that AppModule keeps as a single; only its registration names it. */
class PromoStore
