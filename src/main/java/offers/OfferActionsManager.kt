package offers

/** Hands offer actions to the screens registered for them, each under its own tag. */
class OfferActionsManager {
    private val listeners = LinkedHashMap<String, OfferActions.Listener>()

    fun register(tag: String, listener: OfferActions.Listener) {
        listeners[tag] = listener
    }

    fun unregister(tag: String) {
        listeners.remove(tag)
    }

    fun dispatch(action: String, promoCode: String?) {
        listeners.values.toList().forEach { it.onOfferAction(action, promoCode) }
    }
}
