/*
 * Turns campaign lifecycle callbacks into log entries, external listener notifications and queued
 * network requests: a visit when a campaign starts, and screenshots plus answers when its pages
 * arrive. Field values reported by onCampaignError are buffered in fieldValues until the next
 * onCampaignPages call flushes and clears them. Every lateinit property must be assigned before
 * any callback runs, and each campaign needs at least one targeting entry because targeting[0] is
 * read directly.
 */
package app.campaign

import io.aldemex.pub.sdk.YoHeSettings
import io.aldemex.sdk.api.network.entities.Campaign
import io.aldemex.sdk.api.network.entities.CampaignPagesResult
import io.aldemex.sdk.api.network.entities.RequestType

class CampaignEventHandler : CampaignListener {
    lateinit var logEvent: LogEvent2
    lateinit var networkManager: RequestQueue
    lateinit var loadedCampaigns: MutableMap<String, Campaign>
    lateinit var externalListenerHelper: ListenerHolder
    lateinit var campaignFinishListener: Listener
    lateinit var uxFbOnPropertiesHelper: UxFbPropertiesHelper
    lateinit var sdkSettings: YoHeSettings

    private val fieldValues = mutableMapOf<String, Array<String>>()

    override fun onCampaignStart(campaign: Campaign) {
        logEvent.log(LogMessage.CAMPAIGN_STARTED, "${campaign.targeting[0].value} (id = ${campaign.campaignId})")
        // External listener calls are wrapped so that an exception thrown by the listener is
        // swallowed and cannot stop the visit request or the steps after it.
        try {
            externalListenerHelper.listener?.yoHeOnStartCampaign(campaign.campaignId, campaign.targeting[0].value)
        } catch (e: Exception) {
        }
        networkManager.addToQueue(RequestType.POST_VISITS, campaign.campaignId)
        // The campaign is dropped from loadedCampaigns, keyed by the first targeting entry's
        // value, only when that entry is not multi-visited.
        campaign.targeting.firstOrNull()?.takeIf { !it.isMultiVisited }
            ?.run { loadedCampaigns.remove(campaign.targeting[0].value) }
    }

    override fun onCampaignError(campaign: Campaign, baseField: BaseFieldController) {
        if (sdkSettings.fieldsEventEnabled) {
            // A later error for the same field id overwrites the earlier values, and nothing is
            // kept while the fields event setting is off.
            fieldValues[baseField.field.id] = baseField.getValues()
        }
    }

    override fun onCampaignPages(pagesResult: CampaignPagesResult, campaign: Campaign, finished: Boolean) {
        pagesResult.apply {
            // Properties are attached before the result is queued as POST_ANSWERS below, so that
            // payload carries them. Each screenshot goes out as its own POST_SCREENSHOT request.
            properties = uxFbOnPropertiesHelper.propertiesOrNull
            screenshots.forEach {
                networkManager.addToQueue(RequestType.POST_SCREENSHOT, payload = it)
            }
        }
        if (finished) {
            try {
                externalListenerHelper.listener?.yoHeOnFinishCampaign(campaign.campaignId, campaign.targeting[0].value)
            } catch (e: Exception) {
            }
            logEvent.log(LogMessage.CAMPAIGN_FINISH, "(id = ${pagesResult.campaignId})")
        } else {
            try {
                // Passes the answered page count against the campaign's total. For example, 2 and
                // 5 mean the user left after two of five pages.
                externalListenerHelper.listener?.yoHeOnTerminateCampaign(
                    campaign.campaignId,
                    campaign.targeting[0].value,
                    pagesResult.pages.size,
                    campaign.pages.size
                )
            } catch (e: Exception) {
            }
            logEvent.log(
                LogMessage.CAMPAIGN_TERMINATED,
                "(id = ${pagesResult.campaignId})",
                pagesResult.pages.size.toString(),
                campaign.pages.size.toString()
            )
        }
        if (fieldValues.isNotEmpty()) {
            // Values are joined per field, so a map holding email -> [a, b] logs as {email=a,b}.
            logEvent.log(
                LogMessage.EVENT_FIELDS,
                campaign.campaignId.toString(),
                fieldValues.mapValues { it.value.joinToString(",") }.toString()
            )
            try {
                externalListenerHelper.listener?.yoHeOnFieldsEvent(
                    campaign.campaignId,
                    campaign.targeting[0].value,
                    fieldValues
                )
            } catch (e: Exception) {
            }
            // Because the map is cleared after the listener call, the listener receives the same
            // map instance that is emptied here.
            fieldValues.clear()
        }
        networkManager.addToQueue(RequestType.POST_ANSWERS, pagesResult)
        // Completion is signalled last, after the answers are queued.
        campaignFinishListener.onComplete()
    }
}
