/*
 * Same shape as TradingCallException, but a distinct type that callers can catch separately.
 */
package com.lanrevex.data.network

class TradingResponseException(
    message: String,
    t: Throwable
) : IllegalStateException(message, t)
