/*
 * Save button click event carrying the entered promocode as the promocode property.
 */
package app.analytics.events

class PromocodeSaveBtnClickedEvent(promoCode: String) :
    AnalyticsEvent(
        name = "promocode_save_btn_clicked",
        properties = mapOf("promocode" to promoCode),
    )
