package com.lanrevex.network.api.models.trading_account.response

/**
 * The answer to a trading account password reset. The app only checks that the request succeeds.
 */
class RestorePasswordResponse
