/*
 * Shows the user's giveaway campaigns as a list, or opens one campaign's detail screen when a
 * deep-link slug is waiting in preferences. onViewCreated first subscribes to the view model's
 * error flow. It then reads and clears the stored slug and picks either the deep-link load or
 * setupList. setupList wires the adapter and decorations and starts the user's campaign load. It
 * then switches between the spinner, the list and the empty layout as each submitted list is
 * applied.
 */
package app.promotions.giveaways

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.campaign2.CampaignFragment
import app.prefs.UserPreferences
import app.resources2.R
import app.screens.base.BaseMvvmFragment
import app.ui.binding.FragmentGiveawaysListBinding
import app.util2.EndOffsetDecoration
import app.util2.getDimensionPixelSize
import com.google.android.material.snackbar.Snackbar
import com.lanrevex.data.error.ApiException
import com.lanrevex.network.api.models.promotions.response.Campaign
import com.lanrevex.utils.network.NetworkException
import com.lanrevex.utils.network.NotFoundException
import kotlin.reflect.safeCast
import promotions.campaign.CampaignAdapter
import promotions.campaign.CampaignState
import promotions.campaign.SectionHeaderDecoration

class GiveawaysListFragment : BaseMvvmFragment<GiveawayCampaignsViewModel, FragmentGiveawaysListBinding>(
    GiveawayCampaignsViewModel::class,
    FragmentGiveawaysListBinding::inflate
), CampaignAdapter.Listener {

    override val isNestedFragment: Boolean = true

    private fun updateEmptyState() {
        binding.pbLoadingSpinner.isVisible = false
        // A null adapter makes this comparison false, so the list is shown and the empty layout is
        // hidden.
        if(binding.rvGiveawayList.adapter?.itemCount==0) {
            binding.rvGiveawayList.isVisible = false
            binding.llEmptyLayout.isVisible = true
        } else {
            binding.rvGiveawayList.isVisible = true
            binding.llEmptyLayout.isVisible = false
        }
    }

    private fun setupList() {
        val cAdapter = CampaignAdapter(this)
        val context = requireContext()
        binding.rvGiveawayList.layoutManager = LinearLayoutManager(context)
        binding.rvGiveawayList.addItemDecoration(EndOffsetDecoration(bottom = requireContext().getDimensionPixelSize(R.dimen.list_end_offset)))
        // Items that cast to Campaign are grouped by their archived flag; any other item type
        // counts as not archived.
        binding.rvGiveawayList.addItemDecoration(SectionHeaderDecoration(context) { item ->
            val campaign = Campaign::class.safeCast(item)
            campaign?.isArchived ?: false
        })
        binding.rvGiveawayList.adapter = cAdapter
        viewModel.loadCampaignsForUser()
        binding.pbLoadingSpinner.isVisible = true
        collect(viewModel.campaigns) {
            // The empty-state check runs in the commit callback, so it reads the item count after
            // the new list has been applied. For example, an empty result leaves itemCount at 0
            // and shows the empty layout.
            cAdapter.submitList(it) {
                updateEmptyState()
            }
        }
    }

    private fun showSnackbar(error: String) {
        Snackbar.make( requireView(), error, Snackbar.LENGTH_LONG).show()
    }

    override fun onOpenWebCampaign(slug: String) {
        viewModel.goToWebWithAutologin(slug)
    }

    override fun onOpenCampaign(slug: String, status: CampaignState?) {
        baseActivity?.openFragment(CampaignFragment.newInstance(slug), CampaignFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collect(viewModel.errorFlow) {
            // ApiException is unwrapped so the cases below match on the underlying cause, while
            // handleError still receives the error exactly as emitted.
            val exError = if (it is ApiException) it.originalError else it
            when(exError) {
                is NotFoundException -> {
                    showSnackbar(viewModel.getString(R.string.campaign_not_exist))
                    // A campaign that does not exist falls back to loading and showing the user's
                    // campaign list.
                    setupList()
                }
                is NetworkException -> {
                    showSnackbar(exError.userDescription())
                    binding.pbLoadingSpinner.isVisible = false
                }
                else -> {
                    handleError(it)
                    binding.pbLoadingSpinner.isVisible = false
                }
            }
        }
        // The pending deep-link slug is consumed so it is handled only once
        val deeplinkRef = UserPreferences.getDeeplinkGiveawaySlug()
        UserPreferences.setDeeplinkGiveawaySlug("")
        if(!deeplinkRef.isNullOrEmpty()) {
            viewModel.loadCampaignBySlug(deeplinkRef)
            binding.pbLoadingSpinner.isVisible = true
            collect(viewModel.loading) {
                // Only a true emission opens the campaign screen; false or null emissions do
                // nothing.
                if(it==true) {
                    baseActivity?.openFragment(CampaignFragment.newInstance(deeplinkRef), CampaignFragment::class.java.simpleName)
                }
            }
        } else {
            setupList()
        }
    }

    companion object {
        fun newInstance() = GiveawaysListFragment()
    }
}
