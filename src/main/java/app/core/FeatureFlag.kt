/*
 * Enumerates feature toggles, each pairing a constant with the string key held in featureName.
 * Most keys are the constant's name in lower case with hyphens for underscores, but several
 * differ, so code needing the key must read featureName rather than derive it from name. No lookup
 * from key back to constant is defined here.
 */
package app.core

/**
 * Keeps the compiler from warning about constants that nothing references.
 */
@Suppress("unused")
enum class FeatureFlag(val featureName: String) {
  /**
   * Ordinals follow this listing order, so inserting or reordering constants shifts the ordinal of
   * every later one.
   */
  DEPOSIT_NEW_FLOW("deposit-new-flow"),
  DEPOSIT_COMBINED_BANKS("deposit-combined-banks"),
  TRANSFER_TYPE_BY_BANK("transfer-type-by-bank"),
  INSTRUCTIONS_REQUEST("instructions-request"),
  PAYMENT_ACCENTPAY_SUPPORTED("payment-accentpay-supported"),
  FIXED_RATE_ON_CREATE_ACCOUNT("fixed-rate-on-create-account"),
  DEPOSIT_INSTRUCTION_SUPPORTED("deposit-instruction-supported"),
  NEW_FLOW_INDIA_NETBANKING_SUPPORTED("new-flow-india-netbanking-supported"),
  GROUPED_LOCAL_BANKS_SUPPORTED("grouped-local-banks-supported"),
  /**
   * Key differs from the constant name: it adds "trading" and "supported".
   */
  VIRTUAL_ACCOUNTS("virtual-trading-accounts-supported"),
  PAYMENT_BINPAY_SUPPORTED("payment-binpay-supported"),
  TRADING_ACCOUNT_TYPES_2020("trading-account-types-2020"),
  REQUIRED_IFSC_FIELD("required-ifsc-field"),
  PAYMENT_MALAYSIA_GROUPED_SUPPORTED("payment-malaysia-grouped-supported"),
  TEST_FLOW_ACCOUNT_PASSWORD("test-flow-account-password"),
  PAYMENTS_LIST_WITHOUT_VERIFICATION_SUPPORTED("payments-list-without-verification-supported"),
  /**
   * Key carries a "-new-flow" suffix that this constant's name lacks, whereas
   * PAYMENT_INDIA_CASH_5_SUPPORTED_NEW_FLOW spells it out in the name.
   */
  PAYMENT_INDIA_CASH_4_SUPPORTED("payment-india-cash-4-supported-new-flow"),
  BITCOIN_SEGWIT_ADDRESSES_SUPPORTED("bitcoin-segwit-addresses-supported"),
  ECN_ACCOUNT_SUPPORT("ecn-account-support"),
  IS_NOT_USA_CITIZEN_SUPPORTED("is-not-usa-citizen-supported"),
  PAYMENT_EXACTLY_SUPPORTED("payment-exactly-supported"),
  COMBO_BANKS_INSTANT_INSTRUCTIONS_SUPPORTED("combo-banks-instant-instructions-supported"),
  POSITIVE_NOTIFICATION_TYPE("positive-notification-type"),
  NEW_TRANSFER_TYPE_INDIA_NETBANKING_SUPPORTED("new-transfer-type-india-netbanking-supported"),
  NEW_CRYPTO_CURRENCY_SUPPORTED("new-crypto-currency-supported"),
  DEVICE_VALIDATE_SUPPORTED("device-validate-supported"),
  NEED_ADDITIONAL_INFO_WITH_NAMES_SUPPORTED("need-additional-info-with-names-supported"),
  SOCIAL_REGISTRATION_WITHOUT_EMAIL("social-registration-without-email"),
  BIND_SOCIAL_ACCOUNT_BY_EMAIL_SUPPORTED("bind-social-account-by-email-supported"),
  PAYMENT_UNIVERSEPAY_SUPPORTED("payment-universepay-supported"),
  PAYMENT_UAE_LOCAL_BANKS_SUPPORTED("payment-uae-local-banks-supported"),
  SHOW_BONUS_INFO_IN_GET_BONUS_SUPPORTED("show-bonus-info-in-get-bonus-supported"),
  TRANSFER_TYPE_UPI_SUPPORTED("transfer-type-upi-supported"),
  DEPOSIT_PAYMENT_PROOF_REQUIRED_SUPPORTED("deposit-payment-proof-required-supported"),
  PAYMENT_INDIA_CASH_5_SUPPORTED_NEW_FLOW("payment-india-cash-5-supported-new-flow"),
  TUR_LOCAL_BANKS_SUPPORTED("tur-local-banks-supported"),
  IND_FARRUKH_SUPPORTED("ind-farrukh-supported"),
  TNW_GOOD_CARD_TYPE_BOMBER_SUPPORTED("tnw-good-card-type-bomber-supported"),
  TNW_GOOD_CARD_COLOR_SELECTOR_SUPPORTED("tnw-good-card-color-selector-supported"),
  TNW_GOOD_CARD_PLAN_SUPPORTED("tnw-good-card-plan-supported"),
  PAY_SAFE_DB_SUPPORTED("pay-safe-db-supported"),
  FEED_SPACE_WELCOME_SCREEN_SUPPORTED("feed-space-welcome-screen-supported"),
  NEW_PROMOCODE_ERRORS_SUPPORTED("new-promocode-errors-supported"),
  USER_WITHOUT_PASSWORD_FLOW_SUPPORTED("user-without-password-flow-supported"),
  TNW_GOOD_CARD_TYPE_GUIDE_SUPPORTED("tnw-good-card-type-guide-supported"),
  LOSS_COMPENSATION_OFFER_SUPPORTED("loss-compensation-offer-supported"),
  WIZARD_PERSONAL_INFO_STEP_BANNER_SUPPORTED("wizard-personal-info-step-banner-supported"),
  /**
   * Only key in dotted form with an underscore instead of hyphenated words, so it follows no
   * pattern from the constant name.
   */
  SHOW_PAYSYSTEM_FOR_UNVERIFIED_USERS_SUPPORTED("billing.paysystem.ind_show_verified"),
}
