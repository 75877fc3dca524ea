/*
 * Callbacks the SDK reports through: one when it is ready, one when an event name starts no
 * campaign, and start, finish, terminate and fields events that each carry a campaign id and an
 * event name.
 */
package io.aldemex.pub.sdk

/**
 * Receives the survey campaigns' events.
 */
interface YoHeOnEventsListener {
    fun yoHeOnReady()

    fun yoHeNoCampaignToStart(eventName: String)

    fun yoHeOnStartCampaign(campaignId: Int, eventName: String)

    fun yoHeOnFinishCampaign(campaignId: Int, eventName: String)

    fun yoHeOnTerminateCampaign(campaignId: Int, eventName: String, answeredPages: Int, totalPages: Int)

    fun yoHeOnFieldsEvent(campaignId: Int, eventName: String, fieldValues: Map<String, Array<String>>)
}
