/*
 * Builds analytics events for deposit, withdrawal and payment-method screens. Every method returns
 * an event named "af_content_view", and all of them end in createEvent, which wraps that name and
 * a property map in a ContentViewEvent. The methods differ only in their "af_content_type" and
 * "af_content_id" values and in the extra properties taken from their arguments.
 * depositResultShown goes through contentViewed, which merges caller properties onto the two base
 * keys. No state is kept, so calls can come in any order.
 */
package app.analytics.events

import com.lanrevex.model.Category
import com.lanrevex.model.DepositPaymentsAnswer

class DepositEventTracker(
) : AnalyticsEventFactory {

    override fun depositScreenViewed(): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "deposit_checkout_screen_shown",
            )
        )
    }

    /**
     * Shares its content id with depositInfoOpened; the two differ only in "billing_account",
     * which is "account" here and "wallet" there.
     */
    override fun depositCardTapped(): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "deposit_payment_methods",
                "billing_account" to "account"
            )
        )
    }

    /**
     * The supplier is called once per event, and its result is appended to the id, so "abc" gives
     * "deposit_notify_after_transfer_abc".
     */
    override fun bankSlugSelected(getBankSlug: () -> String): AnalyticsEvent {
        val bankSlug = getBankSlug()
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "deposit_notify_after_transfer_$bankSlug"
            )
        )
    }

    /**
     * All three arguments are stored unchanged as string values; paymentFilterApplied builds the
     * same type and id with only "billing_account".
     */
    override fun withdrawalRequested(
        billingAccountType: String,
        isVerified: String,
        amount: String
    ): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "withdrawal",
                "af_content_id" to "withdrawal_payment_methods",
                "billing_account" to billingAccountType,
                "is_verified" to isVerified,
                "client_funds" to amount
            )
        )
    }

    override fun contentViewed(
        contentType: String,
        contentId: String,
        properties: Map<String, Any>?
    ): AnalyticsEvent {
        val basicProperties = mapOf(
            "af_content_type" to contentType,
            "af_content_id" to contentId
        )
        // Map plus lets right-hand entries win on a key clash, so caller properties holding
        // "af_content_id" replace the id argument; null properties leave only the two base keys.
        return createEvent(
            "af_content_view",
            basicProperties + (properties ?: emptyMap())
        )
    }

    override fun withdrawPaymentMethodsVerified(): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "deposit_instruction_btn_clicked"
            )
        )
    }

    /**
     * Routed through contentViewed, it yields the same three keys and values that
     * promocodeResultShown builds directly for the same result.
     */
    override fun depositResultShown(result: String): AnalyticsEvent {
        return contentViewed(
            "deposit",
            "deposit_result_screen_shown",
            mapOf(
                "deposit_result" to result
            )
        )
    }

    override fun depositStepperTapped(): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "trading_account",
                "af_content_id" to "trading_account_history"
            )
        )
    }

    /**
     * The whole request map becomes one value under "deposit_data" and is not flattened into
     * top-level keys; depositRequestStarted and depositCheckoutRequested produce the same id and
     * layout.
     */
    override fun withdrawalRequestSent(request: Map<String, Any?>): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "make_deposit_btn_clicked",
                "deposit_data" to request
            )
        )
    }

    override fun depositNotificationDismissed(): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "deposit_promo_bonus_select"
            )
        )
    }

    override fun depositInfoOpened(): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "deposit_payment_methods",
                "billing_account" to "wallet"
            )
        )
    }

    /**
     * The grouped flag is the string "true" whenever categories is non-null, even for an empty
     * list, and "false" only for null; slug "abc" gives id "deposit_abc".
     */
    override fun depositPaymentsAnswered(depositPaymentAnswer: DepositPaymentsAnswer): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "deposit_${depositPaymentAnswer.slug}",
                "deposit_grouped_payment_methods" to (depositPaymentAnswer.categories != null).toString(),
                "action" to "deposit_payment_system_selected"
            )
        )
    }

    /**
     * Same id and flag rule as depositPaymentsAnswered, but without the "action" property.
     */
    override fun paymentCategorySelected(slug: String, categories: List<Category>?): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "deposit_${slug}",
                "deposit_grouped_payment_methods" to (categories != null).toString(),
            )
        )
    }

    override fun depositRequestStarted(dataRequest: Map<String, Any?>): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mutableMapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "make_deposit_btn_clicked",
                "deposit_data" to dataRequest
            )
        )
    }

    override fun depositCheckoutRequested(requestBody: Map<String, Any?>): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mutableMapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "make_deposit_btn_clicked",
                "deposit_data" to requestBody
            )
        )
    }

    override fun promocodeResultShown(result: String): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "deposit_result_screen_shown",
                "deposit_result" to result
            )
        )
    }

    override fun withdrawMoreInfoOpened(): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "deposit",
                "af_content_id" to "transaction_history"
            )
        )
    }

    override fun paymentFilterApplied(billingAccountType: String): AnalyticsEvent {
        return createEvent(
            "af_content_view",
            mapOf(
                "af_content_type" to "withdrawal",
                "af_content_id" to "withdrawal_payment_methods",
                "billing_account" to billingAccountType
            )
        )
    }

    /**
     * Not part of the overridden interface and public; eventName is passed through, yet the result
     * is always a ContentViewEvent.
     */
    fun createEvent(eventName: String, properties: Map<String, Any>): AnalyticsEvent {
        return ContentViewEvent(eventName, properties)
    }
}
