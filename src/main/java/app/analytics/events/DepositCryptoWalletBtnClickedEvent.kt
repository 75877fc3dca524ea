/*
 * Event recording a crypto wallet button click for one paysystem code.
 */
package app.analytics.events

class DepositCryptoWalletBtnClickedEvent(paysystemCode: String) :
    AnalyticsEvent(
        name = "deposit_crypto_wallet_btn_clicked",
        properties = mapOf("paysystem_code" to paysystemCode),
    )
