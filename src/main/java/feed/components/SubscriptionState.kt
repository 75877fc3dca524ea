package feed.components

/**
 * Enum that represents the current state of the subscription flow.
 */
enum class SubscriptionState {
  SUBSCRIBE,
  /**
   * Intermediate state between SUBSCRIBE and SUBSCRIBED in the flow.
   */
  LOADING,
  SUBSCRIBED,
}
