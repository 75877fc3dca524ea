/*
 * Derives one CampaignState from a campaign's validity period, draw date and archive flag together
 * with the user's registration, prizes and trade progress, and publishes it into
 * campaignStatusState. launchGiveawayStatus starts one collector per input flow. Each collector
 * recomputes through computeStatus, which reads every input's current value, so the latest change
 * to any input decides the published status.
 */
package app.campaign2

import app.screen.UiEventHost
import com.lanrevex.network.api.models.promotions.response.Campaign
import com.lanrevex.network.api.models.promotions.response.Prize
import com.lanrevex.network.api.models.promotions.response.TradeProgress
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.util2.AppUtils
import app.promotions.parseDate
import promotions.campaign.CampaignState

internal class CampaignStatusComponent(
    override val coroutineContext: CoroutineContext,
    private val campaignState: StateFlow<Campaign?>,
    private val userPrizes: StateFlow<List<Prize>>,
    private val isRegistered: StateFlow<Boolean>,
    private val progress: StateFlow<TradeProgress?>,
    private val campaignStatusState: MutableStateFlow<CampaignState?>,
) : UiEventHost {

    /**
     * Branches are checked in order, so the archive flag wins over any time comparison. Returns
     * null when either period bound fails to parse, and that null is published as the status.
     */
    private fun computeStatus(campaign: Campaign): CampaignState? {
        // All timestamps are compared in milliseconds.
        val currentTimeUtc = AppUtils.currentTimeSeconds() * 1000
        val start = campaign.validPeriod.from.parseDate()?.time
        val end = campaign.validPeriod.to.parseDate()?.time
        val draw = campaign.drawDate.parseDate()?.time

        // A missing draw date does not return null. It only skips the draw-pending branch, so a
        // campaign past its end goes straight to the Ended states.
        if (start == null || end == null) return null

        return when {
            campaign.isArchived -> when {
                userPrizes.value.isNullOrEmpty() -> CampaignState.Archived.ArchivedOnly
                else -> CampaignState.Archived.ArchivedDrawn
            }

            // Example: start 1000, end 5000, draw 8000 ms; now 3000 is Ongoing, now 6000 is
            // DrawPending, now 9000 is Ended.
            currentTimeUtc < start -> when {
                isUserRegistered() -> CampaignState.Upcoming.UpcomingOther
                else -> CampaignState.Upcoming.UpcomingStarting
            }

            currentTimeUtc < end -> {
                when {
                    isUserRegistered() -> {
                        if (progress.value?.status == 2) {
                            CampaignState.Ongoing.OngoingNew
                        } else {
                            CampaignState.Ongoing.OngoingFeatured
                        }
                    }
                    else -> CampaignState.Ongoing.OngoingActive
                }
            }

            draw != null && currentTimeUtc < draw -> {
                if (isUserRegistered()) {
                    if (isTargetReached()) CampaignState.DrawPending.DrawPendingA
                    else CampaignState.DrawPending.DrawPendingB
                } else {
                    CampaignState.DrawPending.DrawResult
                }
            }

            // After the draw, unregistered users get Completed whatever their prizes. Registered
            // users without prizes split on whether the target was reached.
            !isUserRegistered() -> CampaignState.Ended.Completed
            userPrizes.value.isNullOrEmpty() -> if (isTargetReached()) CampaignState.Ended.Settled else CampaignState.Ended.Expired
            else -> CampaignState.Ended.Closed
        }
    }

    // Status 2 counts as reached, as does a traded volume at or above a non-zero target.
    private fun isTargetReached(): Boolean {
        val unchecked = progress.value?.status == 2
        val current = progress.value?.volumeTraded ?: 0
        val target = progress.value?.volumeTarget ?: 0
        // Example: 500 traded against a target of 500 counts as reached. With a target of 0, only
        // status 2 counts, whatever volume was traded.
        return unchecked || (target != 0 && current >= target)
    }

    /**
     * Auto-registration on the current campaign counts as registered even when isRegistered is
     * false.
     */
    private fun isUserRegistered() = campaignState.value?.autoRegistration == true || isRegistered.value

    /**
     * Each collector recomputes from the current values of all inputs; a change to any input,
     * progress included, refreshes the status.
     */
    fun launchGiveawayStatus() {
        launch(Dispatchers.Default) {
            campaignState.collectLatest { campaign ->
                if (campaign == null) return@collectLatest
                campaignStatusState.value = computeStatus(campaign)
            }
        }
        launch(Dispatchers.Default) {
            userPrizes.collectLatest {
                // These collectors ignore the emitted item and reread campaignState, so they do
                // nothing until a campaign is present.
                val campaign = campaignState.value ?: return@collectLatest
                campaignStatusState.value = computeStatus(campaign)
            }
        }

        launch(Dispatchers.Default) {
            isRegistered.collectLatest {
                val campaign = campaignState.value ?: return@collectLatest
                campaignStatusState.value = computeStatus(campaign)
            }
        }

        launch(Dispatchers.Default) {
            progress.collectLatest {
                val campaign = campaignState.value ?: return@collectLatest
                campaignStatusState.value = computeStatus(campaign)
            }
        }
    }
}
