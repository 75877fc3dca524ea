package app.payments

/** The payments screen under the name its callers tag it with. */
typealias PaymentsBankFragment = AccountSummaryFragment
