/*
 * Loads giveaway campaigns through the injected PromotionsService and publishes them to the
 * screen, and opens campaign web pages with an optional autologin token. Each public method
 * launches a coroutine in the screen's scope and runs network calls on Dispatchers.IO. The
 * combined campaign list goes out through the campaigns event stream. Failures of the
 * single-campaign load go to errorChannel.
 */
package app.promotions.giveaways

import app.screen.BaseScreen
import app.util2.TradingAppLauncher
import app.util2.prependBaseUrl
import com.lanrevex.network.api.models.promotions.request.GiveawayBodyRequest
import com.lanrevex.network.api.models.promotions.response.Campaign
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createDropOldestChannel
import app.util.createMutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import app.prefs.UserPreferences
import app.promotions2.PromotionsService
import webtoken.WebTokenUseCase

class GiveawayCampaignsViewModel : BaseScreen() {

    private val campaignsApi: PromotionsService by inject()

    private val webAuthApi: WebTokenUseCase by inject()

    /**
     * Created with capacity 1; loadAllCampaign is the only emitter of the merged list.
     */
    private val campaignsState = createDropOldestChannel<List<Campaign>>(1)
    val campaigns = asImmutableEvents(campaignsState)

    /**
     * Stays null until loadCampaignBySlug finishes, then holds true on success or false on
     * failure; the fetched campaign itself is not stored.
     */
    private val loadingState = createMutableState<Boolean?>(null)
    val loading = asImmutableState(loadingState)

    fun loadCampaignBySlug(slug: String) {
        launch {
            val answer = withContext(Dispatchers.IO) {
                // runCatching turns a thrown network error into a Result, so the failure branch
                // can report it instead of the exception ending the coroutine.
                runCatching {
                    campaignsApi.getCampaign(slug)
                }
            }
            answer.onSuccess {
                loadingState.value = true
            }.onFailure {
                loadingState.value = false
                errorChannel.emit(it)
            }
        }
    }

    fun loadCampaignsForUser() {
        launch {
            loadAllCampaign()
        }
    }

    fun goToWebWithAutologin(slug:String) {
        launch {
            val answer = withContext(Dispatchers.IO) {
                runCatching {
                    webAuthApi()
                }
            }
            answer.onSuccess {
                // For example, slug "summer" gives "promo-campaign/summer?auth-token=<token>"
                // before the base URL is prepended.
                val route = "promo-campaign/$slug?auth-token=${it.autologinToken}"
                TradingAppLauncher.openLink(route.prependBaseUrl())
            }.onFailure {
                // Without a token the page is opened without autologin
                val route = "promo-campaign/$slug"
                TradingAppLauncher.openLink(route.prependBaseUrl())
            }
        }
    }

    private suspend fun loadAllCampaign(){
        val winners = UserPreferences.getGiveawaysWinners()
        // Both requests start before either is awaited, so they run concurrently; the request
        // flagged false fills the first list and the one flagged true fills the second.
        val async1 = async {
            withContext(Dispatchers.IO) {
                campaignsApi.getCampaigns(GiveawayBodyRequest(false))
            }
        }
        val async2 = async {
            withContext(Dispatchers.IO) {
                campaignsApi.getCampaigns(GiveawayBodyRequest(true))
            }
        }
        val campaignsList: MutableList<Campaign> = mutableListOf()
        campaignsList.addAll(async1.await().campaigns)
        val response = async2.await().campaigns
        // When the false-flag list is empty but the true-flag list is not, a pending placeholder
        // Campaign is put ahead of the passed ones.
        if(campaignsList.isEmpty() && response.isNotEmpty()) {
            campaignsList.add(Campaign(
                pending = true
            ))
        }
        async2.await().campaigns.forEach { campaign ->
            winners?.remove(campaign.slug)
            campaignsList.add(campaign.copy(isPassed = true))
        }
        UserPreferences.setGiveawaysWinners(winners)

        campaignsState.emit(campaignsList)
    }
}
