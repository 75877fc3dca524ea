/*
 * An IllegalStateException subtype that carries a message and its underlying cause.
 */
package com.lanrevex.data.network

class TradingCallException(
    message: String,
    t: Throwable
) : IllegalStateException(message, t)
