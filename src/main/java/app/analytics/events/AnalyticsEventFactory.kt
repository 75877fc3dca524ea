/*
 * Declares a factory contract that returns AnalyticsEvent objects for deposit, withdrawal,
 * promocode, content and payment-filter actions, so callers depend on this interface rather than
 * on concrete event classes. Several methods accept raw request maps whose values may be null,
 * while AnalyticsEvent properties are typed with non-null values.
 */
package app.analytics.events

import com.lanrevex.model.Category
import com.lanrevex.model.DepositPaymentsAnswer

interface AnalyticsEventFactory {
    fun depositScreenViewed(): AnalyticsEvent
    fun depositCardTapped(): AnalyticsEvent
    /**
     * Takes the slug as a lambda, so when and whether it is read is left to the implementation.
     */
    fun bankSlugSelected(getBankSlug : () -> String): AnalyticsEvent
    fun withdrawalRequested(
        billingAccountType: String,
        isVerified: String,
        amount: String,
    ): AnalyticsEvent

    fun contentViewed(
        contentType: String,
        contentId: String,
        properties: Map<String, Any>? = null,
    ): AnalyticsEvent

    fun withdrawPaymentMethodsVerified(): AnalyticsEvent

    fun depositResultShown(result: String): AnalyticsEvent
    fun depositStepperTapped(): AnalyticsEvent
    fun withdrawalRequestSent(request: Map<String, Any?>): AnalyticsEvent
    fun depositNotificationDismissed(): AnalyticsEvent
    fun depositInfoOpened(): AnalyticsEvent

    fun depositPaymentsAnswered(depositPaymentAnswer: DepositPaymentsAnswer): AnalyticsEvent

    fun paymentCategorySelected(
        slug: String,
        categories: List<Category>?,
    ): AnalyticsEvent

    fun depositRequestStarted(dataRequest: Map<String, Any?>): AnalyticsEvent

    fun depositCheckoutRequested(requestBody: Map<String, Any?>): AnalyticsEvent

    fun promocodeResultShown(result: String): AnalyticsEvent
    fun withdrawMoreInfoOpened(): AnalyticsEvent
    fun paymentFilterApplied(billingAccountType: String): AnalyticsEvent
}
