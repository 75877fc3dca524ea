package app.trading2

/**
 * A pending get_price_alerts request, kept under its request id until the reply arrives.
 */
class PriceAlertRequest
