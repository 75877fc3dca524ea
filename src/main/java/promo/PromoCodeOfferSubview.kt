/*
 * Subclasses PriceInfo as PromoCodeOfferSubview without adding any members.
 */
package promo

class PromoCodeOfferSubview : PriceInfo() {
}
