package com.lanrevex.model

/**
 * One entry of the deposit request list. No caller reads its fields.
 */
class DepositRequestListAnswer
