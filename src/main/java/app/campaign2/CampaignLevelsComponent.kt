/*
 * Turns the current campaign, its status and the user's ticket progress into a list of
 * LevelContent and publishes it through levelsState. launchLevelsContent starts one collector per
 * watched flow in this component's coroutine scope, and any emission rebuilds the whole list from
 * the flows' current values. The Level extension helpers compare each level's number with the
 * ticket response's currentLevel under the current status to pick texts and flags. Status and
 * campaign must both be non-null before anything is written.
 */
package app.campaign2

import com.lanrevex.network.api.models.promotions.response.Campaign
import com.lanrevex.network.api.models.promotions.response.CampaignTicketsResponse
import com.lanrevex.network.api.models.promotions.response.Level
import app.promotions.content.LevelContent
import app.screen.UiEventHost
import promotions.campaign.CampaignState
import app.resources2.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.CoroutineContext

class CampaignLevelsComponent(
    override val coroutineContext: CoroutineContext,
    private val campaignState: StateFlow<Campaign?>,
    private val campaignStatusState: StateFlow<CampaignState?>,
    private val tickets: StateFlow<CampaignTicketsResponse?>,
    private val levelsState: MutableStateFlow<List<LevelContent>>,
) : UiEventHost {

    /**
     * The order here only sets the order in which collectors are launched.
     */
    private val watchedStates = listOf(
        campaignStatusState,
        campaignState,
        tickets
    )

    // Rebuilds the levels whenever a watched state emits, once campaign and status are known
    fun launchLevelsContent() {
        // Each call starts three more collectors, so calling it again duplicates every rebuild.
        watchedStates.forEach { stateFlow ->
            launch(Dispatchers.IO) {
                stateFlow.collectLatest {
                    // The emitted value is ignored and buildLevels reads each flow's .value.
                    // Because a StateFlow replays its current value, every collector attempts a
                    // build as soon as it starts. Whichever collector writes last publishes the
                    // list.
                    if (campaignStatusState.value != null && campaignState.value != null) buildLevels()
                }
            }
        }
    }

    private fun buildLevels() {
        // A campaign with null levels publishes an empty list. A level's prizes stay null when the
        // campaign has no prizes.
        val levelsList = campaignState.value?.levels?.map { level ->
            val prizesList = campaignState.value
                ?.prizes?.filter { it.levelNumber == level.number }

            LevelContent(
                level = level.number,
                title = level.getLevelTitle(),
                description = level.getMinTicketsText(),
                subtitle = level.getLevelSubtitle(),
                isLockedCollapse = !level.isLevelUnlocked(),
                isNeedLockIcon = level.isAheadOfProgress(),
                prizes = prizesList,
                isPassed = level.isLevelCompleted()
            )
        } ?: emptyList()

        levelsState.value = levelsList
    }

    /**
     * Returns null while the draw is pending, when the campaign is ended or archived, and for
     * already reached levels of an ongoing campaign. Otherwise a minTicketsCount of 1 uses the
     * singular text and 3 uses the plural.
     */
    private fun Level.getMinTicketsText(): String? {
        campaignStatusState.value?.let { status ->
            if (status is CampaignState.DrawPending) return null
        }
        campaignStatusState.value?.let { status ->
            if (status is CampaignState.Ended) return null
        }
        campaignStatusState.value?.let { status ->
            if (status is CampaignState.Archived) return null
        }
        if (campaignStatusState.value is CampaignState.Ongoing) {
            tickets.value?.let { currentTicketsResponse ->
                if (number <= currentTicketsResponse.currentLevel) return null
            }
        }
        return if (minTicketsCount == 1) getString(R.string.campaign_ticket_text, minTicketsCount)
        else getString(R.string.campaign_tickets_text, minTicketsCount)
    }

    /**
     * With currentLevel 3 under Featured or DrawPending, level 2 gets the completed title, level 3
     * the current title and level 4 the plain one. Without a ticket response every level gets the
     * plain title.
     */
    private fun Level.getLevelTitle(): String {
        if (campaignStatusState.value == CampaignState.Ongoing.OngoingFeatured ||
            campaignStatusState.value?.let { it is CampaignState.DrawPending } == true
        ) {
            tickets.value?.let { currentTicketsResponse ->
                if (number < currentTicketsResponse.currentLevel) return getString(
                    R.string.level_x_completed,
                    number
                )
                if (number == currentTicketsResponse.currentLevel) {
                    return getString(R.string.current_level_x, number)
                }
            }
        }
        return getString(R.string.level_x, number)
    }

    /**
     * Under Featured and DrawPending, levels below currentLevel get the completed subtitle,
     * formatted with currentLevel rather than the level's own number.
     */
    private fun Level.getLevelSubtitle(): String? {
        val currentCampaignState = campaignStatusState.value
        if (currentCampaignState is CampaignState.Ended) return null
        if (currentCampaignState is CampaignState.Archived) return null

        // This is an equality check, so other Ongoing states skip to the level's own description.
        if (currentCampaignState == CampaignState.Ongoing.OngoingFeatured) {
            tickets.value?.let { currentTicketsResponse ->
                if (number < currentTicketsResponse.currentLevel) return getString(
                    R.string.level_completed_subtitle,
                    currentTicketsResponse.currentLevel
                )
                if (number == currentTicketsResponse.currentLevel) return getString(R.string.you_are_here)
            }
        }
        if (currentCampaignState is CampaignState.DrawPending) {
            tickets.value?.let { currentTicketsResponse ->
                if (number < currentTicketsResponse.currentLevel) return getString(
                    R.string.level_completed_subtitle,
                    currentTicketsResponse.currentLevel
                )
                if (number == currentTicketsResponse.currentLevel) return getString(R.string.locked)
            }
        }
        // Under DrawPending, levels above the current one, or all levels when there is no ticket
        // response, get no subtitle.
        if (currentCampaignState is CampaignState.DrawPending) return null
        return description
    }

    // False only for reached levels other than the last one while the campaign is featured or awaiting the draw
    private fun Level.isLevelUnlocked(): Boolean {
        val currentCampaignState = campaignStatusState.value
        // With five levels and currentLevel 3, levels 1 to 3 collapse and levels 4 and 5 stay
        // open. With currentLevel 5, level 5 still stays open. The result feeds isLockedCollapse
        // inverted.
        return if (currentCampaignState is CampaignState.DrawPending ||
            currentCampaignState == CampaignState.Ongoing.OngoingFeatured
        ) {
            tickets.value?.let { currentTicketsResponse ->
                val isLastLevel = campaignState.value?.let { currentCampaignResponse -> number == currentCampaignResponse.levels?.size }
                isLastLevel == true || number > currentTicketsResponse.currentLevel
            } ?: true
        } else true
    }

    private fun Level.isAheadOfProgress(): Boolean {
        return if (campaignStatusState.value == CampaignState.Ongoing.OngoingFeatured) {
            // The lock icon shows only in the featured state, for levels beyond the current one.
            // It does not show without a ticket response.
            tickets.value?.let { currentTicketsResponse -> currentTicketsResponse.currentLevel < number } ?: false
        } else false
    }

    private fun Level.isLevelCompleted(): Boolean {
        val currentCampaignState = campaignStatusState.value
        if (currentCampaignState is CampaignState.DrawPending ||
            currentCampaignState == CampaignState.Ongoing.OngoingFeatured
        ) {
            tickets.value?.let { currentTicketsResponse ->
                return number < currentTicketsResponse.currentLevel
            }
        }
        // Ended, archived and other ongoing states never mark a level as passed.
        return false
    }
}
