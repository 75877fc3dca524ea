/*
 * Event recording the selected transfer type id as an Int property.
 */
package app.analytics.events

class DepositTransferTypeChangedEvent(transferTypeId: Int) :
    AnalyticsEvent(
        name = "deposit_transfer_type_changed",
        properties = mapOf("transfer_type_id" to transferTypeId),
    )
