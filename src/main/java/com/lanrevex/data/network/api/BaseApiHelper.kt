/*
 * Groups eleven helper interfaces into one type, one matching each contract that BaseApi merges
 * and listed in the same order. It declares no members of its own, so its surface is exactly the
 * union of those helpers. Adding a contract to BaseApi leaves this type unchanged unless the
 * matching helper is added here too.
 */
package com.lanrevex.data.network.api

import com.lanrevex.data.network.api.helper.BonusesBaseApiHelper
import com.lanrevex.data.network.api.helper.CopyTradeBaseApiHelper
import com.lanrevex.data.network.api.helper.DepositBaseApiHelper
import com.lanrevex.data.network.api.helper.PaymentBaseApiHelper
import com.lanrevex.data.network.api.helper.PromoBaseApiHelper
import com.lanrevex.data.network.api.helper.ShippingBaseApiHelper
import com.lanrevex.data.network.api.helper.TradingAccountBaseApiHelper
import com.lanrevex.data.network.api.helper.UserBaseApiHelper
import com.lanrevex.data.network.api.helper.UtilsBaseApiHelper
import com.lanrevex.data.network.api.helper.VerificationBaseApiHelper
import com.lanrevex.data.network.api.helper.WithdrawBaseApiHelper

interface BaseApiHelper : PromoBaseApiHelper, BonusesBaseApiHelper, ShippingBaseApiHelper,
    VerificationBaseApiHelper, WithdrawBaseApiHelper, PaymentBaseApiHelper,
    DepositBaseApiHelper, UtilsBaseApiHelper, TradingAccountBaseApiHelper,
    UserBaseApiHelper, CopyTradeBaseApiHelper
