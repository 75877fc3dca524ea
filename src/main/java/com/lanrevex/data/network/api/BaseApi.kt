/*
 * Merges eleven endpoint contracts into one interface, so a single object exposes every bonus,
 * deposit, payment, promo, shipping, trading-account, copy-trade and other declared call. It
 * declares nothing itself. Because Api extends it, adding a contract to this list adds that
 * contract's endpoints to Api as well.
 */
package com.lanrevex.data.network.api

import com.lanrevex.data.network.api.contract.BonusesBaseApi
import com.lanrevex.data.network.api.contract.CopyTradeBaseApi
import com.lanrevex.data.network.api.contract.DepositBaseApi
import com.lanrevex.data.network.api.contract.PaymentBaseApi
import com.lanrevex.data.network.api.contract.PromoBaseApi
import com.lanrevex.data.network.api.contract.ShippingBaseApi
import com.lanrevex.data.network.api.contract.TradingAccountBaseApi
import com.lanrevex.data.network.api.contract.UserBaseApi
import com.lanrevex.data.network.api.contract.UtilsBaseApi
import com.lanrevex.data.network.api.contract.VerificationBaseApi
import com.lanrevex.data.network.api.contract.WithdrawBaseApi

interface BaseApi : PromoBaseApi, BonusesBaseApi, ShippingBaseApi, VerificationBaseApi,
    WithdrawBaseApi, PaymentBaseApi, DepositBaseApi, UtilsBaseApi, TradingAccountBaseApi,
    UserBaseApi, CopyTradeBaseApi
