/*
 * Plain holder of six string values, none of them nullable or defaulted.
 */
package com.lanrevex.model

class DepositFields(val fp_comments: String, val fp_store: String, val fp_amnt: String, val fp_merchant_ref: String, val fp_acc: String, val fp_currency: String)
