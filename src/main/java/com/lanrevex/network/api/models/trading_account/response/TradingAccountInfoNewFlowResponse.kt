package com.lanrevex.network.api.models.trading_account.response

/**
 * The reply of the account-info request of the new account flow; the app reads none of its fields.
 */
class TradingAccountInfoNewFlowResponse
