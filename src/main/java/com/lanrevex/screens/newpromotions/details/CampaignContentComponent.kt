/*
 * Builds the promotion screen's text block (a PromoContent) from seven campaign-related StateFlows
 * and publishes it to contentState. launchGiveawayContent starts one collector per flow, and any
 * emission runs updateContent under a mutex. updateContent reads the current value of every flow,
 * picks a builder by campaign status and writes that builder's result. The volume builders share a
 * "#.##" round-down format and compare the formatted text with "1" to choose singular resources.
 * Nothing is published while campaignType is null.
 */
package com.lanrevex.screens.newpromotions.details

import android.util.Log
import app.promotions.content.PromoContent
import app.resources2.ResourceIds2
import app.screen.UiEventHost
import com.lanrevex.network.api.models.promotions.response.Campaign
import com.lanrevex.network.api.models.promotions.response.CampaignTicketsResponse
import com.lanrevex.network.api.models.promotions.response.Level
import com.lanrevex.network.api.models.promotions.response.Prize
import com.lanrevex.network.api.models.promotions.response.ShippingInfo
import com.lanrevex.network.api.models.promotions.response.TradeProgress
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.promotions.formatDayMonth
import promotions.campaign.CampaignState

/**
 * contentState is the only flow written here; every other flow is only read through its current
 * value.
 */
class CampaignContentComponent(
    override val coroutineContext: CoroutineContext,

    private val campaignStatusState: StateFlow<CampaignState?>,
    private val campaignState: StateFlow<Campaign?>,
    private val campaignType: StateFlow<CampaignType2?>,
    private val progress: StateFlow<TradeProgress?>,
    private val tickets: StateFlow<CampaignTicketsResponse?>,
    private val shippingInfo: StateFlow<ShippingInfo?>,
    private val userPrizes: StateFlow<List<Prize>>,
    private val contentState: MutableStateFlow<PromoContent?>
) : UiEventHost {
    /**
     * Holds seven flows; each one gets its own collector, so their order here has no effect.
     */
    private val allStates = listOf(
        campaignStatusState, campaignState, campaignType, progress,
        tickets, shippingInfo, userPrizes
    )
    /**
     * Lets only one rebuild run at a time, so collectors running in parallel on IO threads cannot
     * interleave their reads of the flows and their writes to contentState.
     */
    private val updateMutex = Mutex()

    private fun getValidPeriodText(): String {
        // Yields "" when the campaign is not loaded yet or when the date formatter returns null.
        val campaign = campaignState.value ?: return ""
        return campaign.validPeriod.from.formatDayMonth(ofYear = true) ?: ""
    }

    /**
     * Keeps at most two decimals and truncates instead of rounding: 12.349 gives "12.34", 1.0
     * gives "1" and 0.005 gives "0".
     */
    private fun formatVolume(num : Number) : String {
        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.DOWN
        return df.format(num)
    }

    /**
     * Each call starts another seven collectors in the component's coroutineContext. A StateFlow
     * delivers its current value as soon as collection starts, so every collector triggers a
     * rebuild right away.
     */
    fun launchGiveawayContent() {
        allStates.forEach { stateFlow ->
            launch(Dispatchers.IO) {
                // If the same flow emits again, collectLatest cancels the block still waiting for
                // the lock. This loses nothing, because each rebuild reads the .value of every
                // flow rather than the emitted item.
                stateFlow.collectLatest {
                    updateMutex.withLock {
                        // The tiered and level choices below depend on the type, so content is
                        // left as it is until the type is known.
                        if (campaignType.value != null) {
                            updateContent()
                        }
                    }
                }
            }
        }
    }

    private fun updateContent() {
        // A null status or any status not listed falls to else, which leaves contentState
        // unchanged.
        val status = campaignStatusState.value
        when {
            status == CampaignState.Upcoming.UpcomingOther -> {
                contentState.value = buildUpcomingContent()
            }

            status == CampaignState.Ongoing.OngoingActive -> {
                contentState.value = buildTargetContent()
            }

            status == CampaignState.Ongoing.OngoingFeatured -> {
                // Only the Levels type gets the level layout; every other type gets the volume
                // layout.
                if (campaignType.value == CampaignType2.Tiered.Levels)
                    contentState.value = buildLevelContent()
                else
                    contentState.value = buildVolumeContent()

            }

            status == CampaignState.Ongoing.OngoingNew -> {
                contentState.value = buildDrawDateContent()
            }

            // DrawResult and Completed share the canceled texts, while DrawPendingB and Expired
            // share the ended texts.
            status == CampaignState.DrawPending.DrawResult ||
                    status == CampaignState.Ended.Completed -> {
                contentState.value = buildCanceledContent()
            }

            status == CampaignState.DrawPending.DrawPendingB ||
                    status == CampaignState.Ended.Expired -> {
                contentState.value = buildEndedContent()
            }

            // Same split as OngoingFeatured, using the draw variants that mention a video.
            status == CampaignState.DrawPending.DrawPendingA -> {
                if (campaignType.value == CampaignType2.Tiered.Levels) {
                    contentState.value = buildLevelWithVideo()
                } else
                    contentState.value = buildDrawDateWithVideo()
            }

            status == CampaignState.Ended.Settled -> {
                contentState.value = buildTicketsContent()
            }

            status == CampaignState.Ended.Closed -> {
                contentState.value = buildArchivedContent()
            }

            // ArchivedDrawn reuses the prize and shipping content built by
            // buildDrawPendingContent.
            status == CampaignState.Archived.ArchivedDrawn -> {
                contentState.value = buildDrawPendingContent()
            }
            else -> null
        }
    }

    /**
     * The ticket block is shown only for Tiered types; the count comes from the pagination total
     * and is 0 when tickets are not loaded.
     */
    private fun buildTicketsContent(): PromoContent {
        val title = getString(ResourceIds2.endedTitle)
        val description = getString(ResourceIds2.settledDescription)

        val isTiered = campaignType.value is CampaignType2.Tiered

        return PromoContent(
            title = title,
            description = description,
            needTicketBlock = isTiered,
            ticketsCount = tickets.value?.pagination?.total ?: 0
        )
    }

private fun buildDrawPendingContent(): PromoContent {

    val title = getString(ResourceIds2.prizesTitle, getPrizeTitles())

    // When shipping info is present the shipping text is used; otherwise the archive date is used,
    // and it is "" when the campaign or its date is missing.
    val desc = if (shippingInfo.value != null)
        getString(ResourceIds2.shippingDescription)
    else {
        val date = campaignState.value?.archiveDate?.formatDayMonth(ofYear = true) ?: ""
        getString(ResourceIds2.archiveDateDescription, date)
    }

    val isTiered = campaignType.value is CampaignType2.Tiered

    return PromoContent(
        title = title,
        description = desc,
        needTicketBlock = isTiered,
        ticketsCount = tickets.value?.pagination?.total ?: 0,
    )
}

    /**
     * Branches are checked in order: 0, then 1, then a level equal to the level count. With 3
     * levels, level 3 gets the max-level text. Level 1 always gets the level-one text, even with a
     * single level. When levels is null, the size branch never matches. The next level shown is
     * currentLevel + 1.
     */
    private fun getLevelDescription(currentLevel: Int, ticketsToNextLevel: Int, levels: List<Level>?): String {
        return when (currentLevel) {
            0 -> {
                // The singular resource is used only when exactly one ticket is missing.
                if (ticketsToNextLevel == 1)
                    getString(ResourceIds2.levelZeroTicketsOne, ticketsToNextLevel)
                else
                    getString(ResourceIds2.levelZeroTickets, ticketsToNextLevel)
            }

            1 -> {
                "${getString(ResourceIds2.levelOneReached)}\n\n" +
                        getString(ResourceIds2.nextLevelTickets, ticketsToNextLevel, currentLevel + 1)
            }

            levels?.size -> {
                getString(ResourceIds2.maxLevelReached)
            }

            else -> {
                "${getString(ResourceIds2.levelReached)}\n\n" +
                        getString(ResourceIds2.nextLevelTickets, ticketsToNextLevel, currentLevel + 1)
            }
        }
    }

    private fun getLevelTitle(currentLevel: Int): String {
        return if (currentLevel == 0) {
            getString(ResourceIds2.levelZeroTitle)
        } else {
            getString(ResourceIds2.levelTitle, currentLevel)
        }
    }

    /**
     * Joins prize titles with ", ": ["A", "B", "C"] gives "A, B, C", and an empty list gives "".
     */
    private fun getPrizeTitles(): String {
        var resultString = ""
        userPrizes.value.forEachIndexed { index, campaign ->
            val suffix = if (index == 0) "${campaign.title}" else ", ${campaign.title}"
            resultString += suffix
        }
        return resultString
    }

    private fun buildDrawDateContent(): PromoContent {
        val drawDate = campaignState.value?.drawDate?.formatDayMonth(ofYear = true) ?: ""
        val title = getString(ResourceIds2.drawDateTitle)

        val description = getString(ResourceIds2.drawDateDescription, drawDate)

        val isTiered = (campaignType.value is CampaignType2.Tiered)

        return PromoContent(
            title = title,
            description = description,
            needTicketBlock = isTiered,
            ticketsCount = tickets.value?.pagination?.total ?: 0
        )
    }

    private fun buildVolumeContent(): PromoContent {
        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.DOWN

        // Live progress is preferred, then the first unit's settings, then 0.
        val volumeTarget = progress.value?.volumeTarget
            ?: campaignState.value?.units?.firstOrNull()?.action?.settings?.volumeTarget
            ?: 0
        val tradeProgress = progress.value?.volumeTraded ?: 0
        // A zero target makes the remainder throw; the remaining volume is then shown as 0
        val volumeTraded =  try {   df.format((volumeTarget - tradeProgress % volumeTarget) / 100.0)} catch (e: ArithmeticException){
            Log.e("ArithmeticException",e.toString())
            0
        }

        // Only the Standard tiered type adds the ticket block; other types show the progress bar
        // alone.
        if (campaignType.value == CampaignType2.Tiered.Standard) {
            val title = getString(ResourceIds2.standardVolumeTitle)
            // The check compares formatted text, so a value such as 1.004, which formats to "1",
            // also picks the singular resource.
            val description = if (volumeTraded != "1") {
                getString( ResourceIds2.standardVolumeDescription, volumeTraded)
            } else {
                getString( ResourceIds2.standardVolumeDescriptionOne, volumeTraded)
            }

            return PromoContent(
                title = title,
                description = description,
                needProgress = true,
                progress = buildProgressBar(),
                needTicketBlock = true,
                ticketsCount = tickets.value?.pagination?.total ?: 0,
            )
        } else {
            val title = getString(ResourceIds2.volumeTitle)
            val description = if (volumeTraded != "1") {
                getString( ResourceIds2.volumeDescription, volumeTraded)
            } else {
                getString( ResourceIds2.volumeDescriptionOne, volumeTraded)
            }

            return PromoContent(
                title = title,
                description = description,
                needProgress = true,
                progress = buildProgressBar(),
            )
        }
    }

    private fun buildLevelContent(): PromoContent {
        val levels = campaignState.value?.levels
        val df = DecimalFormat("#.##")
        df.roundingMode = RoundingMode.DOWN
        // Same fallback chain and remaining-volume formula as buildVolumeContent.
        val volumeTarget = progress.value?.volumeTarget
            ?: campaignState.value?.units?.firstOrNull()?.action?.settings?.volumeTarget
            ?: 0
        val tradeProgress = progress.value?.volumeTraded ?: 0
        val volumeTraded = try {df.format((volumeTarget - tradeProgress % volumeTarget) / 100.0)} catch (e: ArithmeticException) {
            Log.e("ArithmeticException",e.toString())
            0
        }

        // Both values fall back to 0 when tickets are not loaded.
        val currentLevel = tickets.value?.currentLevel ?: 0
        // Example: levels 1–3 need 1, 5 and 10 tickets, and currentLevel is 1 with 3 tickets. The
        // first level numbered above 1 needs 5, so 5 − 3 = 2 tickets remain. At level 3 no higher
        // level exists, so the last level's 10 is used.
        val ticketsCount = tickets.value?.pagination?.total ?: 0
        // Tickets still missing for the next level; past the known levels the last one is used
        val ticketsToNextLevel = (levels?.firstOrNull { it.number > currentLevel }?.minTicketsCount
            ?: levels?.lastOrNull()?.minTicketsCount
            ?: 0) - ticketsCount

        val title = getLevelTitle(currentLevel)
        val subtitle = getLevelDescription(currentLevel, ticketsToNextLevel, levels)
        val description =
            if (volumeTraded != "1") {
                getString(ResourceIds2.levelVolumeDescription, volumeTraded)
            }
            else
                getString(ResourceIds2.levelVolumeDescriptionOne, volumeTraded)

        // Unlike the other builders, the ticket block depends only on having at least one ticket,
        // not on the campaign type.
        return PromoContent(
            title = title,
            subtitle = subtitle,
            description = description,
            needProgress = true,
            progress = buildProgressBar(),
            needTicketBlock = (ticketsCount > 0),
            ticketsCount = ticketsCount,
        )
    }

    private fun buildTargetContent(): PromoContent {
        // The stored target is divided by 100, and a missing target gives 0.0, shown as "0". A
        // target of 150000 shows "1500", and 100 shows "1", which picks the singular text.
        val targetVolume = campaignState.value?.units?.firstOrNull()?.action?.settings?.volumeTarget
            ?.let { it / 100.0 } ?: 0.00
        val volumeText : String = formatVolume(targetVolume)

        val description =
            if (volumeText != "1")
            getString(ResourceIds2.targetVolumeDescription, volumeText)
            else
                getString(ResourceIds2.targetVolumeDescriptionOne, volumeText)

        return PromoContent(
            description = description,
            title = getString(ResourceIds2.targetVolumeTitle)
        )
    }

    /**
     * The period text is the start of the valid period, formatted with the year.
     */
    private fun buildUpcomingContent(): PromoContent {
        val period = getValidPeriodText()
        val description = getString(ResourceIds2.upcomingDescription, period)

        return PromoContent(
            title = getString(ResourceIds2.upcomingTitle),
            description = description,
            needProgress = false
        )
    }

    /**
     * The bar restarts every target through the remainder. For target 500 and traded 1250: value
     * 250/100 = 2.5, max 5.0, text "5". Without unit settings, a default Progress2 is returned.
     */
    private fun buildProgressBar(): PromoContent.Progress2 {
        val currentTarget = campaignState.value?.units?.firstOrNull()?.action?.settings
        return if (currentTarget != null) {
            val volumeTarget = currentTarget.volumeTarget.toFloat()
            val progressValue = progress.value?.volumeTraded
                ?.let { it % volumeTarget / 100.0f }
                ?: 0.0f
            val maxProgressValue = volumeTarget / 100.0f

            PromoContent.Progress2(
                progressText = formatVolume(maxProgressValue),
                progressValue = progressValue,
                progressMaxValue = maxProgressValue
            )
        } else {
            PromoContent.Progress2()
        }
    }

    private fun buildDrawDateWithVideo(): PromoContent {
        val drawDate = campaignState.value?.drawDate?.formatDayMonth(ofYear = true) ?: ""
        val title = getString(ResourceIds2.drawDateTitle)

        // A null or empty videoId shows the draw date; otherwise the video text is shown without a
        // date.
        val description = if (campaignState.value?.videoId.isNullOrEmpty()) {
            getString(ResourceIds2.drawDateNoVideoDescription, drawDate)
        } else {
            getString(ResourceIds2.drawVideoDescription)
        }

        val isTiered = (campaignType.value is CampaignType2.Tiered) ?: false
        return PromoContent(
            title = title,
            description = description,
            needTicketBlock = isTiered,
            ticketsCount = tickets.value?.pagination?.total ?: 0
        )
    }

    private fun buildLevelWithVideo(): PromoContent {
        // The level number used in the title is 0 when tickets are not loaded.
        val title = tickets.value?.currentLevel ?: 0
        val drawDate = campaignState.value?.drawDate?.formatDayMonth(ofYear = true) ?: ""
        val titleString = getString(ResourceIds2.levelDrawTitle, title)

        val description = if (campaignState.value?.videoId.isNullOrEmpty()) {
            getString(ResourceIds2.levelDrawDateDescription, drawDate)
        } else {
            getString(ResourceIds2.levelDrawVideoDescription)
        }

        val isTiered = (campaignType.value is CampaignType2.Tiered) ?: false
        return PromoContent(
            title = titleString,
            description = description,
            needTicketBlock = isTiered,
            ticketsCount = tickets.value?.pagination?.total ?: 0
        )
    }

    /**
     * Fixed texts only, with no progress or ticket block.
     */
    private fun buildEndedContent(): PromoContent {
        return PromoContent(
            title = getString(ResourceIds2.endedTitle),
            description = getString(ResourceIds2.endedDescription),
        )
    }

    /**
     * Fixed texts only, used for both DrawResult and Completed.
     */
    private fun buildCanceledContent(): PromoContent {
        return PromoContent(
            title = getString(ResourceIds2.canceledTitle),
            description = getString(ResourceIds2.canceledDescription),
        )
    }

    /**
     * With shipping info, the prize list becomes the title. Without it, the archived title is
     * used, and the description is the prize text, a space, then the archive-date suffix, where
     * the date is "" when missing.
     */
    private fun buildArchivedContent(): PromoContent {
        val isTiered = (campaignType.value is CampaignType2.Tiered) ?: false

        return if (shippingInfo.value != null)
            return PromoContent(
                title = getString(ResourceIds2.prizesTitle, getPrizeTitles()),
                description = getString(ResourceIds2.shippingDescription),
                needTicketBlock = isTiered,
                ticketsCount = tickets.value?.pagination?.total ?: 0
            )
        else {
            val date = campaignState.value?.archiveDate?.formatDayMonth(ofYear = true) ?: ""
            val description1 = "${
                getString(
                    ResourceIds2.prizesTitle,
                    getPrizeTitles()
                )} ${getString(ResourceIds2.archiveDateSuffix, date)}"

            return PromoContent(
                title = getString(ResourceIds2.archivedTitle),
                description = description1,
                needTicketBlock = isTiered,
                ticketsCount = tickets.value?.pagination?.total ?: 0
            )
        }
    }
}
