package offers

/** An action an offer asks for: the screen to open (a menu deep link) and the promo code it brings. */
interface OfferActions {
    interface Listener {
        fun onOfferAction(action: String, promoCode: String?)
    }
}
